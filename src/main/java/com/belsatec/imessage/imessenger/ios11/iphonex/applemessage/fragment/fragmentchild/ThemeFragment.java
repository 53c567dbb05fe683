/*
 * Shows a three-column grid of theme thumbnails over the current theme's colors and, once the user
 * confirms in a dialog, stores the chosen theme and restarts the hosting activity. onCreateView
 * inflates the layout and binds the annotated view fields, and onViewCreated then relies on them
 * to set colors, the grid and the click handler. Choosing Yes clears any stored background image
 * and font style, saves the theme name for the clicked position, and relaunches the activity with
 * the lock skipped.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.fragmentchild;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.ThemeAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.YesNoDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.AdManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.ThemeManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeApi;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeFile;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.FontUntil;
import com.otherlibrary.tiplibrary.AppPref;
import com.sdkistore2018.goodle.ControlCenter;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ThemeFragment extends Fragment {

    /**
     * Filled when ButterKnife.bind runs in onCreateView; null before then and after unbind.
     */
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    @BindView(R.id.ry_default)
    RecyclerView ryDefault;
    @BindView(R.id.txt_name_default)
    TextView txtNameDefault;
    @BindView(R.id.sw_theme)
    ScrollView swTheme;
    @BindView(R.id.tw_my)
    TableRow twMy;

    private ThemeAdapter themeAdapter;
    /**
     * Thumbnail entries from ThemeManager; the adapter shows them, and a grid position is what is
     * later handed to getNameTheme.
     */
    private ArrayList<ThemeFile> themeFiles;
    private ArrayList<ThemeApi> apiArrayList;
    private ArrayList<String> arrayListName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the hosting activity, cast to MainActivity, with the tag "other"; hosting this
        // fragment in any other activity throws ClassCastException here.
        ControlCenter.LoadAndShow((MainActivity)getActivity(),"other");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_theme, container, false);

        // Must run before onViewCreated, which reads the bound fields without null checks.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Adds a fixed key and value so the saved bundle is never empty when super saves the
        // fragment state.
        String workaround = "WORKAROUND_FOR_BUG_19917_KEY";

        String value = "WORKAROUND_FOR_BUG_19917_VALUE";

        outState.putString(workaround, value);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AdManager.getInstance();

        apiArrayList = new ArrayList<>();
        arrayListName = new ArrayList<>();

        OverScrollDecoratorHelper.setUpOverScroll(swTheme);

        ThemeControler themeControler = ThemeControler.getInstance();

        // Defaults to an empty string when no background image is stored, which the check below
        // treats as no custom background.
        String uriBackGround = AppPref.getPref(App.context).getString(Constant.URI_BACKGROUND, "");

        // Colors are applied only for the color category with no stored image. For example, cato
        // equal to CATO_COLOR with uri "" recolors the background and header row, while a stored
        // image or any other category keeps the layout's own colors.
        if (themeControler.getCato().equals(Constant.CATO_COLOR) && uriBackGround.equals("")) {
            layoutBg.setBackgroundColor(themeControler.getColorBackground());
            twMy.setBackgroundColor(themeControler.getColorHeader());
        }

        // Three columns, so seven thumbnails, for example, fill three rows, with the last row
        // holding one.
        ryDefault.setLayoutManager(new GridLayoutManager(getContext(), 3));
        themeFiles = ThemeManager.getInstance().loadThumTheme();

        themeAdapter = new ThemeAdapter(getContext(), themeFiles);

        // The listener is attached before the adapter is handed to the list at the end of this
        // method.
        themeAdapter.setClickListener(new ThemeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                YesNoDialogBlur yesNoDialogBlur = YesNoDialogBlur.newInstance(ThemeFragment.this.getString(R.string.you_want_set_theme), new YesNoDialogBlur.ClickSetTheme() {
                    @Override
                    public void onClickYes() {
                        // Clears the stored background image and font style and reloads the font,
                        // so the chosen theme starts from defaults rather than keeping earlier
                        // custom choices.
                        AppPref.getPref(getContext()).putString(Constant.URI_BACKGROUND, "");
                        AppPref.getPref(getContext()).putString(Constant.FONT_STYLE,"");
                        FontUntil.reloadFont();
                        // The theme name is looked up by the clicked grid position.
                        AppPref.getPref(getContext()).putString(Constant.NEW_THEME, ThemeManager.getInstance().getNameTheme(position));
                       // Relaunches the activity with its own launch intent, with CHECK_LOCK set
                       // to SKIP_LOCK so the lock is not asked again.
                       Intent intent = ThemeFragment.this.getActivity().getIntent();

                        intent.putExtra(Constant.CHECK_LOCK, MainActivity.SKIP_LOCK);
                        // The activity is finished and started again so the whole screen is
                        // rebuilt after the stored settings change.
                        getActivity().finish();
                        startActivity(intent);
                    }

                    @Override
                    public void onClickNo() {

                    }
                });

                // Shown through the child fragment manager so the dialog belongs to this fragment.
                yesNoDialogBlur.show(getChildFragmentManager(), "theme_default");
            }
        });

        // The title color comes from the current theme even when the background check above did
        // not apply.
        txtNameDefault.setTextColor(themeControler.getColorTitleSms());

        ryDefault.setAdapter(themeAdapter);
    }
}
