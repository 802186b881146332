/*
 * Gathers text and gallery picks, then publishes them in two stages. imagePaths is the state
 * shared between the picker result and publish(). On publish it checks that there is content and a
 * logged-in user, then disables the button. Any picked images go up through IUpload, and send()
 * posts the returned paths with the text, type, id and user id as one JSON body. The button is
 * enabled again after an upload error or after any answer from IPublish, and only a successful
 * publish closes the screen.
 */
package com.evterio.ugc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor of "ugc://" (Router.launchUgcCreateActivity): text and picked pictures, published
 * into a circle (type 2, id the circle) or a UGC column (id the column). The pictures are
 * uploaded first; the post then goes through IPublish and the editor closes.
 */
public class UgcCreateActivity extends BaseActivity {

    /**
     * Request code that ties the picker's answer to the check in onActivityResult.
     */
    private static final int PICK_IMAGES = 188;

    /**
     * Read from the intent extras and sent unchanged in the body; type falls back to 0 and id to
     * null when the extra is absent.
     */
    private int type;
    private String id;
    private EditText content;
    private LinearLayout imagesLayout;
    private View publish;
    /**
     * Local paths in pick order. Picks are only ever appended and never cleared, so every upload
     * sends all of them.
     */
    private List<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_activity_create_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        findViewById(R.id.commonTitle).setBackgroundColor(MainColorUtils.getMainColor(this));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content = findViewById(R.id.content);
        imagesLayout = findViewById(R.id.imagesLayout);
        findViewById(R.id.addImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery for images only; the chosen media come back through
                // onActivityResult under PICK_IMAGES.
                PictureSelector.create(UgcCreateActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(2)
                        .forResult(PICK_IMAGES);
            }
        });
        publish = findViewById(R.id.publish);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, so nothing is added.
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                imagePaths.add(media.getPath());
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is an 80dp square with an 8dp gap on its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPUtils.dp2px(80), DPUtils.dp2px(80));
                params.rightMargin = DPUtils.dp2px(8);
                // Inserting at childCount - 1 keeps the layout's last child at the end. With 1
                // child the first picture goes to index 0; with 3 children the next one goes to
                // index 2.
                imagesLayout.addView(image, imagesLayout.getChildCount() - 1, params);
                ImageBinder.bind(image, media.getPath(), R.drawable.default_img);
            }
        }
    }

    private void publish() {
        // Text made of spaces alone counts as empty, but spaces plus at least one picture still
        // pass.
        if (TextUtils.isEmpty(content.getText().toString().trim()) && imagePaths.isEmpty()) {
            ToastUtils.show("请输入内容");
            return;
        }
        // Checked before the button is disabled, so coming back from login leaves publish usable.
        if (!IService.getService(IUserData.class).isLogined()) {
            Router.launchLoginActivity(this);
            return;
        }
        // Blocks a second tap until upload or publish reports back.
        publish.setEnabled(false);
        // Without pictures the upload is skipped and "images" is sent as an empty list.
        if (imagePaths.isEmpty()) {
            send(new ArrayList<String>());
            return;
        }
        // The listener is registered before upload() is called, so a result reported during that
        // call still reaches it.
        IService.getService(IUpload.class).addUploadStatusListener(new IUpload.UploadStatusListener() {
            @Override
            public void onSuccess(IUpload.SrcType type, List<String> pathList) {
                // The list the upload reports is what gets sent, not the local paths.
                send(pathList);
            }

            @Override
            public void onError(IUpload.SrcType type, String error) {
                // Enables the button again so the user can retry; the toast reads "image upload
                // failed".
                publish.setEnabled(true);
                ToastUtils.show("图片上传失败");
            }
        });
        IService.getService(IUpload.class).upload(IUpload.SrcType.IMAGE, imagePaths);
    }

    /**
     * Reads the text field again at send time, so an edit made while images were uploading is
     * included.
     */
    private void send(List<String> imageUrls) {
        JSONObject jb = new JSONObject();
        jb.put("type", type);
        jb.put("id", id);
        jb.put("content", content.getText().toString().trim());
        jb.put("images", imageUrls);
        jb.put("userId", IService.getService(IUserData.class).getUserId());
        // Both outcomes enable the button again; only success shows its toast and closes the
        // editor.
        IService.getService(IPublish.class).publish(jb.toString(), new IPublish.PublishCallback() {
            @Override
            public void onPublish(boolean isSuccess) {
                publish.setEnabled(true);
                if (isSuccess) {
                    ToastUtils.show("发布成功");
                    finish();
                } else {
                    ToastUtils.show("发布失败");
                }
            }
        });
    }
}
