/*
 * Shows one contact's name, number and photo over the app's current theme, and lets the user go
 * back, place a call, or open the system contacts app to edit the entry or create a new one.
 * Values flow from newInstance, or from the arguments in onCreate, into the name, number and
 * uriPhoto fields. onCreateView binds the views and wraps them for swipe-back. onViewCreated then
 * fills the text, applies theme colors and images, and registers this fragment as the click
 * listener that onClick dispatches by view id.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.joooonho.SelectableRoundedImageView;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.ArrayList;

import me.yokeyword.swipebackfragment.SwipeBackFragment;

/**
 * Contact detail screen with call and edit actions, wrapped in a swipe-back container. Name,
 * number and photo URI come in through setters and the arguments bundle, from which onCreate sets
 * them again when the system recreates the fragment; onViewCreated reads them.
 */
public class FragmentDetailContact extends SwipeBackFragment implements View.OnClickListener {
    @BindView(R.id.llTabContentBack)
    LinearLayout linearBack;
    @BindView(R.id.imFragmentContact)
    SelectableRoundedImageView imageView;
    @BindView(R.id.tvFragmentContactName)
    TextView tvNameContact;
    @BindView(R.id.tvFragmentContactNumber)
    TextView tvNumber;
    @BindView(R.id.imFragmentContentCall)
    ImageView imgCall;
    @BindView(R.id.imFragmentContentInfo)
    ImageView imgInfo;
    @BindView(R.id.im_silent)
    ImageView imgSilent;
    @BindView(R.id.image_main)
    ImageView imageMain ;
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle ;
    @BindView(R.id.im_back)
    ImageView imageBack ;
    @BindView(R.id.tv_new_title)
    TextView txtTitle ;

    /**
     * Raw phone number. It is shown as the title when name is empty, and it is URL-encoded before
     * the lookup and the call.
     */
    private String number  ;
    /**
     * An empty name means the number is not a saved contact, so initViews shows the number in the
     * name slot and onClick offers creating a contact instead of editing one.
     */
    private String name   ;
    /**
     * In image mode an empty string selects the theme avatar; color mode hands the string to Glide
     * either way and relies on the error drawable.
     */
    private String uriPhoto   ;
    private boolean flagBlock ;
    private ArrayList<String> arrBlock ;


    /**
     * Branches on the ThemeControler singleton's category. In color mode, with no stored
     * background URI (empty default), plain background and header colors are used; otherwise the
     * activity's bitmapBG is drawn, and the photo loads at 150x150 with a dark contact icon on
     * failure. Image mode always draws bitmapBG and shows the photo or the theme avatar. Text
     * colors are set whatever the category.
     */
    private void initColor(){
        final ThemeControler controler  = ThemeControler.getInstance() ;
        if(controler.getCato().equals(Constant.CATO_COLOR)){
            String uri = AppPref.getPref(getContext()).getString(Constant.URI_BACKGROUND, "") ;
            if(uri.equals("")){
                imageMain.setBackgroundColor(controler.getColorBackground());
                layoutTitle.setBackgroundColor(controler.getColorHeader()) ;
            }else {
                // The host activity must be MainActivity for this cast to succeed.
                ThemeControler.loadImageToLayout(getContext(),imageMain, ((MainActivity)getActivity() ).bitmapBG  ) ;
            }
            Glide.with(getActivity())
                    .load(Uri.parse(uriPhoto))
                    .asBitmap()
                    .error(R.drawable.ic_contact_dark)
                    .override(150,150)
                    .into(imageView);
        }else if(controler.getCato().equals(Constant.CATO_IMAGE)){
            ThemeControler.loadImageToLayout(getContext(),imageMain, ((MainActivity)getActivity() ).bitmapBG  ) ;
            if(!uriPhoto.equals("")){
                Glide.with(getContext()).
                        load(Uri.parse(uriPhoto))
                        .asBitmap()
                        .error(R.drawable.ic_contact_dark)
                        .into(imageView);
            }else {
                ThemeControler.loadImageToImageView(getContext(),imageView , Constant.ICON_AVATAR_THEME) ;
            }
        }
        tvNameContact.setTextColor(controler.getColorTitleSms());
        txtTitle.setTextColor(controler.getColorTitleSms());
        tvNumber.setTextColor(controler.getColorContentSms());
        // Icons keep their own colors when the theme reports transparent icons.
        if(!controler.checkTransparentIcon()) {
            imgInfo.setColorFilter(controler.getColorIcon());
            imgCall.setColorFilter(controler.getColorIcon());
            imageBack.setColorFilter(controler.getColorIcon());
        }
    }

    private void initListener()
    {
        linearBack.setOnClickListener(this);
        imgCall.setOnClickListener(this);
        imgInfo.setOnClickListener(this);
        imgSilent.setOnClickListener(this);
    }
    /**
     * For name "" and number "+15551234", the title shows +15551234 and tvNumber keeps its layout
     * text; with a name, both lines are filled.
     */
    private void initViews() {
        if (name.isEmpty()) {
            tvNameContact.setText(number);
        } else {
            tvNameContact.setText(name);
            tvNumber.setText(number);
        }
    }
    /**
     * Factory method. The setters run here, before any lifecycle callback that reads the fields,
     * and the values are kept in the arguments for a recreated fragment.
     */
    public static FragmentDetailContact newInstance(String name , String number,String uri ) {

        FragmentDetailContact fragmentDetailContact = new FragmentDetailContact() ;
        fragmentDetailContact.setName(name );
        fragmentDetailContact.setNumber(number);
        fragmentDetailContact.setUriPhoto(uri) ;
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("number", number);
        bundle.putString("uri", uri);
        fragmentDetailContact.setArguments(bundle);
        return fragmentDetailContact;
    }
    private void setImageBlockSms() {
        if (flagBlock) {
            imgSilent.setImageResource(R.drawable.switch_on);
        } else imgSilent.setImageResource(R.drawable.switch_off);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llTabContentBack:
                getActivity().onBackPressed();
                break;
            case R.id.imFragmentContentInfo:
                // A saved contact is resolved by number through PhoneLookup to get the id and
                // lookup key that the system editor needs.
                if (!name.isEmpty()) {
                    Uri lookUpUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                    Cursor cursor = getActivity().getContentResolver().query(lookUpUri, null,
                            null, null, null);
                    // Only the first matching row is used. With no match, nothing is launched and
                    // the cursor is just closed.
                    if (cursor!=null && cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String key = cursor.getString(cursor.getColumnIndex(PhoneLookup.LOOKUP_KEY)); // lookup qttt query sdt
                        cursor.close();
                        Intent updateIntent = new Intent(Intent.ACTION_EDIT);
                        // A lookup URI built from both id and key stays valid even if the
                        // contact's row id changes.
                        Uri selectedPerson = Contacts.getLookupUri(id, key);
                        updateIntent.setDataAndType(selectedPerson, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                        // Asks the contacts editor to finish after saving, so the user comes back
                        // to this screen.
                        updateIntent.putExtra("finishActivityOnSaveCompleted", true);
                        getActivity().startActivity(updateIntent);
                    } else if (cursor != null) {
                        cursor.close();
                    }
                } else {
                    // No name: open contact creation prefilled with the number. EXTRA_FORCE_CREATE
                    // creates the contact directly when no match exists, without asking first.
                    Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:" + number));
                    intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
                    intent.putExtra("finishActivityOnSaveCompleted", true);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.imFragmentContentCall:
                try {
                    // A call starts only with a non-empty number and an already granted CALL_PHONE
                    // permission; otherwise the tap does nothing, since no permission request is
                    // made here.
                    if (!number.isEmpty()) {
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED ) {
                            getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while starting the call intent ends in this toast.
                    Toast.makeText(getActivity(), "Call fail...",
                            Toast.LENGTH_LONG).show();
                }

                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written by newInstance. On recreation the setters were never called on
        // the new instance, so this is the only source.
        if (getArguments() != null) {
            setName(getArguments().getString("name"));
            setNumber(getArguments().getString("number"));
            setUriPhoto(getArguments().getString("uri"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_contact, container, false);
        // Binding must come before onViewCreated, because every init method uses the bound views.
        ButterKnife.bind(this, view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is text, then theme, then listeners. All of them need the fields from onCreate
        // and the views from onCreateView.
        initViews();
        initColor();
        initListener();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUriPhoto(String uriPhoto) {
        this.uriPhoto = uriPhoto;
    }
}
