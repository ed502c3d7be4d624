/*
 * Shows the lecturer tab of a purchased course: the video description, the lecturer's name,
 * introduction and avatar, plus a comment area whose "view all" label opens DiscussActivity.
 * Callers must pass the course fields through setData before the view is created, because initView
 * copies them into the views only once. The inner adapter binds comment rows from dataList,
 * masking each commenter's name and loading avatars with the same image options as the lecturer
 * avatar. The host activity must implement OnFragmentInteractionListener, or attaching the
 * fragment throws.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.renraro.cuplmba.utils.CourseCommentData;
import com.renraro.version.view.InnerListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.codeboy.android.aligntextview.CBAlignTextView;

/**
 * 已购买课程简介 - 讲师介绍
 */
public class MyOrderDocumentFragment extends Fragment{

    /**
     * Host callback, taken from the context in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private String zhujiang_name;
    private String zhujiang_image;
    private String zhujiang_inro;
    private String video_txt;
    private TextView discussTextView;
    private List<CourseCommentData.DataBean> dataList;
    private LinearLayout linearLayout;
    private ImageLoader imageLoader;
    private DisplayImageOptions options = null;
    private InnerListView discussListView;
    private TextView discussCountTextView;
    private String vid;
    private String imageurl;
    private String course_title;

    public MyOrderDocumentFragment() {
        // Required empty public constructor
    }

    /**
     * Only stores the values: initView reads the display fields when the view is built, and the
     * click listener reads vid, imageurl, zhujiang_name and course_title when it fires.
     */
    public void setData(String vid,String zhujiang_name,String zhujiang_image,String zhujiang_inro,String video_txt,String imageurl,String course_title){
        this.vid = vid;
        this.zhujiang_name = zhujiang_name;
        this.zhujiang_image = zhujiang_image;
        this.zhujiang_inro = zhujiang_inro;
        this.video_txt = video_txt;
        this.imageurl = imageurl;
        this.course_title = course_title;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because initView finds every child through it.
        // initView must run before initListener, which attaches to the discussTextView that
        // initView looks up.
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_my_orderdocument, container, false);
        initView();
        initListener();
        return linearLayout;
    }

    private void initView() {
        ScrollView orderDocumentScrollView = (ScrollView) linearLayout.findViewById(R.id.orderDocumentScrollView);
        // Starts the inflated scroll view at the top.
        orderDocumentScrollView.scrollTo(0,0);
        //视频简介
        CBAlignTextView docVideoInfoTextView = (CBAlignTextView) linearLayout.findViewById(R.id.docVideoInfoTextView);
        //讲师头像
        ImageView headImageView = (ImageView) linearLayout.findViewById(R.id.headImageView);
        //讲师姓名
        TextView docTeatherNameTextView = (TextView) linearLayout.findViewById(R.id.docTeatherNameTextView);
        //讲师介绍
        CBAlignTextView docTheatherInroTextView = (CBAlignTextView) linearLayout.findViewById(R.id.docTheatherInroTextView);
        //讨论区条数
        discussCountTextView = (TextView) linearLayout.findViewById(R.id.discussCountTextView);
        //查看全部
        discussTextView = (TextView) linearLayout.findViewById(R.id.discussTextView);
        //评论列表
        discussListView = (InnerListView) linearLayout.findViewById(R.id.discussListView);
        //空View
        TextView discussEmptyView = (TextView) linearLayout.findViewById(R.id.discussEmptyView);

        // The list shows this text view in its place while its adapter has no rows.
        discussListView.setEmptyView(discussEmptyView);

        //设置视频简介内容
        docVideoInfoTextView.setText(video_txt);
        //设置讲师姓名
        docTeatherNameTextView.setText(zhujiang_name);
        //设置讲师简介
        docTheatherInroTextView.setText(zhujiang_inro);

        // Uses the image loader held by the application; the options built next are also used by
        // DiscussAdapter, so rows must not be bound before initView has run.
        imageLoader = MyApplication.getInstance().imageLoader;
        //设置图片设置
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_image_default).showImageForEmptyUri(R.drawable.list_image_default).showImageOnFail(R.drawable.list_image_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true).build();

        // The circle placeholder stays when there is no avatar URL; otherwise the loader shows the
        // default list image while loading or on failure.
        headImageView.setImageResource(R.drawable.photo_bg_circle);

        if (!TextUtils.isEmpty(zhujiang_image)){
            imageLoader.displayImage(zhujiang_image,headImageView, options,  null);
        }
    }

    private void initListener() {
        //评论区查看全部
        discussTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //获取数据
                getActivity().getSharedPreferences("DOUXUE",  getActivity().MODE_PRIVATE);
                // The current user's id is sent along with the course id and the course and
                // lecturer fields stored by setData, all as string extras.
                String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
                Intent intent = new Intent(getActivity(),DiscussActivity.class);
                intent.putExtra("vid",vid);
                intent.putExtra("uid",uid);


                intent.putExtra("imageurl",imageurl);
                intent.putExtra("zhujiang_name",zhujiang_name);
                intent.putExtra("course_title",course_title);
                startActivity(intent);

            }
        });
    }

    /**
     * Builds comment rows from dataList. getItem and getItemId return fixed placeholders, so all
     * row content comes from getView.
     */
    class DiscussAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // dataList must be non-null whenever the list asks for the row count.
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;
            // A new row is inflated only when there is no view to recycle; its looked-up children
            // are stored as the tag and reused on later calls.
            if (view == null){
                viewHolder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.fragment_my_orderdocument_adapter, null);
                //头像
                viewHolder.commentHeadImageView = (CircleImageView) view.findViewById(R.id.commentHeadImageView);
                //姓名
                viewHolder.commentNameTextView = (TextView) view.findViewById(R.id.commentNameTextView);
                //内容
                viewHolder.commentContentTextView = (CBAlignTextView) view.findViewById(R.id.commentContentTextView);
                //评分
                viewHolder.commentScoreRatingBar = (RatingBar) view.findViewById(R.id.commentScoreRatingBar);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }

            CourseCommentData.DataBean dataBean = dataList.get(position);
            String content = dataBean.getContent();
            String headimg = dataBean.getHeadimg();
            String score = dataBean.getScore();
            String uname = dataBean.getUname();

            //设置内容
            viewHolder.commentContentTextView.setText(content);
            //设置评分
            viewHolder.commentScoreRatingBar.setRating(Float.parseFloat(score));
            // Masks the commenter's name: "Alice" keeps its first and last characters and becomes
            // "A***e", "Li" becomes "L***", a one-character name becomes "*", an empty name stays
            // empty, and null shows "**".
            if (uname != null){

                if (uname.length() > 2){
                    //获取第一个字符
                    String substring = uname.substring(0, 1);
                    //获取最后一个字符
                    String substring2 = uname.substring(uname.length()-1, uname.length());
                    //设置名字
                    uname = substring + "***" + substring2;
                }else if (uname.length() == 2){
                    //获取第一个字符
                    String substring = uname.substring(0, 1);
                    //设置名字
                    uname = substring + "***";
                }else if (uname.length() == 1){
                    uname = "*";
                }
                viewHolder.commentNameTextView.setText(uname);
            }else {
                viewHolder.commentNameTextView.setText("**");
            }
            // Both branches set the avatar, so a recycled row never keeps the previous commenter's
            // picture.
            if (!TextUtils.isEmpty(headimg)){
                imageLoader.displayImage(headimg, viewHolder.commentHeadImageView, options, null);
            }else {
                viewHolder.commentHeadImageView.setImageResource(R.drawable.user_photo);
            }
            return view;
        }

        /**
         * Caches the four child views of a row so getView does not call findViewById again for
         * recycled views.
         */
        public class ViewHolder{
            //头像
            private CircleImageView commentHeadImageView;
            //名字
            private TextView commentNameTextView;
            //内容
            private CBAlignTextView commentContentTextView;
            //评分
            private RatingBar commentScoreRatingBar;
        }

    }

    /**
     * Forwards the URI to the host only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException naming the context when the host does not implement
        // the listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the activity it has left.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host activity to receive URIs from onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
