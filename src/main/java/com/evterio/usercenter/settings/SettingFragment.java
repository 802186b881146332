/*
 * Shows the settings screen, where the user clears the cache, picks one of four text sizes, or
 * opens the about page. onCreateView inflates the layout, then initView binds the views and shows
 * the stored text size, then addListener routes row taps to onClick. onResume recomputes the cache
 * size each time the screen returns to the foreground. A text-size choice is applied to RippleApi,
 * committed to SpManager under FONT_SIZE_KEY, and mapped back to its label by getTextWithSize, so
 * the stored value and the label stay in step.
 */
package com.evterio.usercenter.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.utils.imageShower.BottomMenuDialog;
import com.evterio.usercenter.R;
import com.evterio.usercenter.aboutUs.AboutUsActivity;
import com.evterio.usercenter.utils.FileCacheUtils;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private LinearLayout aboutusLayout;
    private LinearLayout clearLayout;
    private LinearLayout fontLayout;
    private TextView cacheSize;
    private TextView fontSize;

    /**
     * The four size values are handed to setCurrentFontSize and stored under FONT_SIZE_KEY;
     * getTextWithSize turns each one back into its menu label.
     */
    private static final int FONT_SMALLEST = 15;
    private static final int FONT_MIDDLE = 17;
    private static final int FONT_BIT = 19;
    private static final int FONT_BIGIST = 21;


    /**
     * Kept as a field because each menu item's listener dismisses it; the builder's create()
     * assigns it before show(), so it is set before any item can be tapped.
     */
    private BottomMenuDialog bottomMenu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.uc_fragment_settings_layout,container,false);
        initView(root);
        // Listeners are attached only after initView has bound the rows; the other order would hit
        // null fields.
        addListener();
        return root;
    }

    private void addListener() {
        clearLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        aboutusLayout.setOnClickListener(this);
    }

    private void initView(View rootview ) {
        Toolbar toolbar = rootview.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        TextView title = rootview.findViewById(R.id.title);
        title.setText("系统设置");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        clearLayout = rootview.findViewById(R.id.clearLayout);
        fontLayout = rootview.findViewById(R.id.fontLayout);
        aboutusLayout = rootview.findViewById(R.id.aboutusLayout);
        cacheSize = rootview.findViewById(R.id.cacheSize);
        fontSize = rootview.findViewById(R.id.fontSize);

        //获取当前设置的字体大小
        int currentSize = SpManager.getInstance().get(RippleApi.FONT_SIZE_KEY,FONT_MIDDLE);
        fontSize.setText(getTextWithSize(currentSize));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The size is recomputed on every resume rather than once, so the label reflects cache
        // changes made while another screen was showing.
        getCurrentCacheSize();
    }

    private void getCurrentCacheSize() {
        try{
            String size = FileCacheUtils.getTotalCacheSize(getContext());
            cacheSize.setText(size);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clearLayout) {
                final CommonDialog dialog = new CommonDialog(getContext());
                // The left button confirms and the right one cancels, which is the reverse of the
                // usual placement.
                dialog.setLeftButtonText("确定");
                dialog.setRightButtonText("取消");
                dialog.setMessage("确定要清除所有缓存嘛?");
                dialog.setLeftButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileCacheUtils.clearAllCache(getContext());
                        dialog.dismiss();
                        // After clearing, the label is blanked rather than measured again; the
                        // next onResume fills it in.
                        cacheSize.setText("");
                    }
                });
                dialog.setRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
        } else if (id == R.id.fontLayout) {
                bottomMenu = new BottomMenuDialog.Builder(getActivity())
                        .setTitle("设置字体大小")
                        .addMenu("小", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each of the four items follows the same order: close the menu,
                                // apply the size to RippleApi, commit it so initView reads it next
                                // time, then update the label.
                                bottomMenu.dismiss();
                                RippleApi.getInstance().setCurrentFontSize(FONT_SMALLEST);
                                SpManager.getInstance().setCommit(RippleApi.FONT_SIZE_KEY,FONT_SMALLEST);
                                fontSize.setText(getTextWithSize(FONT_SMALLEST));
                            }
                        })
                        .addMenu("中", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomMenu.dismiss();
                                RippleApi.getInstance().setCurrentFontSize(FONT_MIDDLE);
                                SpManager.getInstance().setCommit(RippleApi.FONT_SIZE_KEY,FONT_MIDDLE);
                                fontSize.setText(getTextWithSize(FONT_MIDDLE));
                            }
                        })
                        .addMenu("大", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomMenu.dismiss();
                                RippleApi.getInstance().setCurrentFontSize(FONT_BIT);
                                SpManager.getInstance().setCommit(RippleApi.FONT_SIZE_KEY,FONT_BIT);
                                fontSize.setText(getTextWithSize(FONT_BIT));
                            }
                        })
                        .addMenu("特大", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomMenu.dismiss();
                                RippleApi.getInstance().setCurrentFontSize(FONT_BIGIST);
                                SpManager.getInstance().setCommit(RippleApi.FONT_SIZE_KEY,FONT_BIGIST);
                                fontSize.setText(getTextWithSize(FONT_BIGIST));
                            }
                        }).create();
                bottomMenu.show();
        } else if (id == R.id.aboutusLayout) {
                AboutUsActivity.launch(getActivity());
        }
    }

    /**
     * Only 15, 19 and 21 have their own labels; 17 and any other value fall through to "中", for
     * example 16 gives "中".
     */
    private String getTextWithSize(int size){
        if(size == FONT_SMALLEST){
            return "小";
        }else if(size == FONT_BIT){
            return "大";
        }else if(size == FONT_BIGIST){
            return "特大";
        }
        return "中";
    }


}
