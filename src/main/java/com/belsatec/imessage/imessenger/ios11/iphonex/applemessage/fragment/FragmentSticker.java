/*
 * Shows one page of stickers in a five-column grid, choosing the asset set from the POSITION value
 * in its arguments. After the view is created, getData reads that index, and initializeViews maps
 * it to a set name and starts LoadImageStickersAssets. When loading completes, an IconAdapter is
 * built from the returned URIs and wired to the host activity as its OnListenerSticker. Instances
 * need an arguments bundle, as newInstance provides, and the host activity must implement
 * OnListenerSticker.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.IconAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.PagerStickerAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.LoadImageStickersAssets;

import java.util.ArrayList;

public class FragmentSticker extends Fragment {
    private RecyclerView recyclerView;
    private int index;
    private IconAdapter iconAdapter;
    private OnListenerSticker onListenerSticker;

    public static FragmentSticker newInstance(Bundle bundle) {

        FragmentSticker mMain = new FragmentSticker();
        mMain.setArguments(bundle);
        return mMain;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if the host activity does not implement OnListenerSticker.
        onListenerSticker = (OnListenerSticker) getActivity();
        return inflater.inflate(R.layout.fragment_icon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData();
        initializeViews(view);
    }

    /**
     * lấy dữ liệu từ bundle
     */
    private void getData() {
        Bundle mBundle = getArguments();
        // getArguments is null when no bundle was set, so this depends on newInstance; a bundle
        // without POSITION gives page 0.
        index = mBundle.getInt(PagerStickerAdapter.POSITION, 0);
    }

    /**
     * khởi tạo view và load sticker theo vị trí
     */
    private void initializeViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view_icon);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // Page 0 loads "sticker_six", and pages 1 to 5 load "sticker_one" through "sticker_five";
        // any other index sets no adapter, so the grid stays empty.
        switch (index) {
            case 0:
                loadAdapter("sticker_six");
                break;
            case 1:
                loadAdapter("sticker_one");
                break;
            case 2:
                loadAdapter("sticker_two");
                break;
            case 3:
                loadAdapter("sticker_three");
                break;
            case 4:
                loadAdapter("sticker_four");
                break;
            case 5:
                loadAdapter("sticker_five");
                break;
        }
    }

    /**
     * load adapter
     */
    public void loadAdapter(final String name) {
        // The set name goes to both the loader and the adapter built in the callback, which is why
        // it is final.
        LoadImageStickersAssets loadImageStickersAssets = new LoadImageStickersAssets(getContext(), name, new LoadImageStickersAssets.OnListenerLoadSticker() {
            @Override
            public void onComplete(ArrayList<String> arrUri) {
                iconAdapter = new IconAdapter(arrUri, name);
                recyclerView.setAdapter(iconAdapter);
                iconAdapter.setOnListenerSticker(onListenerSticker);
            }
        });
        // The adapter is attached only when onComplete runs, so until then the grid shows nothing.
        loadImageStickersAssets.execute();
    }

    public interface OnListenerSticker {
        void onClickItemSticker(String imgUri);
    }
}
