/*
 * Binds each FansInfo row of the member search list: avatar, name, fan count, and a right-hand
 * button whose text and selected state follow the item's circle status. Status "2" shows an
 * unselected invite button, "0" a selected invited label, and any other value, null included, a
 * selected joined label. Avatar taps reach the registered OnClickListener with type 2. Taps on
 * rightBtnLayout go through BaseQuickAdapter's item-child click callback.
 */
package com.evterio.usercenter.functions.subpage.searchmember;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.FansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchMembersListAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    private OnClickListener mOnClickListener;
    private int page;

    public interface OnClickListener {
        void click(int type, FansInfo clickedItemInfo);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public SearchMembersListAdapter(int layoutResId, @Nullable List<FansInfo> data, int page) {
        super(layoutResId, data);
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        ImageView headThumbnail = helper.getView(R.id.headThumbnail);
        ImageView adminImage = helper.getView(R.id.adminImage);
        TextView banned = helper.getView(R.id.banned);
        View rightBtnLayout = helper.getView(R.id.rightBtnLayout);
        ImageView actions = helper.getView(R.id.actions);
        TextView inviteAndJoin = helper.getView(R.id.inviteAndJoin);

        ImageBinder.bind(headThumbnail, item.getThumbnail(), R.drawable.default_img);
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.fansCount, "粉丝数: " + item.getFanCount());

        //当前ui，此处无需显示
        adminImage.setVisibility(View.GONE);

        // Every visibility is set on every bind because rows are recycled. Without this, a view
        // shown or hidden for an earlier item would carry over to the next one.
        rightBtnLayout.setVisibility(View.VISIBLE);
        actions.setVisibility(View.GONE);
        banned.setVisibility(View.GONE);
        inviteAndJoin.setVisibility(View.VISIBLE);

        // Calling equals on the literal keeps a null status from throwing. Null then falls to the
        // else branch and gets the joined text.
        if ( "2".equals(item.getCircleStatus()) ) {
            inviteAndJoin.setSelected(false);
            inviteAndJoin.setText("邀请");
        } else {
            inviteAndJoin.setSelected(true);
            if ( "0".equals(item.getCircleStatus()) ) {
                inviteAndJoin.setText("已邀请");
            } else {
                inviteAndJoin.setText("已加入");
            }
        }

        // The lambda captures this bind's item, so a tap reports the item currently shown. A null
        // mOnClickListener makes avatar taps do nothing.
        headThumbnail.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.click(2, item);
            }
        });

        // Registers the button for the adapter's child-click callback, which the adapter's owner
        // receives through its own listener.
        helper.addOnClickListener(R.id.rightBtnLayout);
    }
}
