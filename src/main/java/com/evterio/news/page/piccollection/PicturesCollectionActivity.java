/*
 * Hosts the picture collection screen. launch packs a document id, an image list and a description
 * list into intent extras. onCreate reads them back under the same keys and adds a
 * PicturesCollectionFragment built from them to the container.
 */
package com.evterio.news.page.piccollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evterio.news.R;

import java.util.ArrayList;

public class PicturesCollectionActivity extends AppCompatActivity {

    /**
     * The three extra keys must match the ones onCreate reads, or the fragment receives null
     * values.
     */
    public static void launch(Context context, String docid, ArrayList<String> images, ArrayList<String> descs) {
        Intent intent = new Intent(context, PicturesCollectionActivity.class);
        intent.putExtra("docid", docid);
        intent.putStringArrayListExtra("images", images);
        intent.putStringArrayListExtra("descs", descs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_pictures_collection_layout);
        String docid = getIntent().getStringExtra("docid");
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ArrayList<String> descs = getIntent().getStringArrayListExtra("descs");
        // commitAllowingStateLoss does not throw if state is already saved, but the add may then
        // be lost on restore. A recreated activity keeps the fragment it restored.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, PicturesCollectionFragment.newInstance(docid, images, descs)).commitAllowingStateLoss();
    }
}
