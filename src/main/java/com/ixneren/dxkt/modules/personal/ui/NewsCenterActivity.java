/*
 * Shows a list of ExamNews items passed in by the caller, each row with an image, title and
 * formatted time, and opens the article in ImageAdapterWebview when a row is tapped. onCreate
 * reads the list from the intent, then sets up the shared ImageLoader options and the toolbar with
 * an up button. It then attaches Myadpater, which reads newsList and options from the activity.
 * The up button finishes the activity through onOptionsItemSelected.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.renraro.version.bean.ExamNews;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsCenterActivity extends AppCompatActivity{
    private ListView mListView;
    private Toolbar mToolbar;
    private List<ExamNews> newsList;
    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    String Tag="newsCenter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_center);
        // The list arrives as a Serializable extra under list; the log and the adapter call size
        // on it, so the caller has to supply it.
        newsList = (List<ExamNews>) getIntent().getSerializableExtra("list");
        Log.d(Tag,""+newsList.size());

        // Options must exist before any row binds, since getView passes them to displayImage.
        initImageLoader();
        initToolbar();
        initView();
        initData();



    }



    public void initToolbar(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar_newsactivity);
        //设置标题
        setSupportActionBar(mToolbar);
//        设置返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    public void initView(){
        mListView = (ListView) findViewById(R.id.lv_news_center);

    }
    private void initData(){
        mListView.setAdapter(new Myadpater());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in initToolbar; returning true marks the
            // event as handled.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    private void initImageLoader() {
        // Reuses the application-wide loader instead of creating a new one.
        mImageLoader =  MyApplication.getInstance().imageLoader;
        // The same drawable is shown while loading, for an empty uri and on failure. RGB_565 uses
        // two bytes per pixel and IN_SAMPLE_INT decodes with an integer sample-size reduction.
        // resetViewBeforeLoading clears a recycled row's old image before the new one loads.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ad_default) // resource or drawable
                .showImageForEmptyUri(R.drawable.ad_default) // 空Uri
                .showImageOnFail(R.drawable.ad_default) // 加载失败显示
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .build();
    }

    public void startWebView(String loadUrl) {
        Intent intent = new Intent(this, ImageAdapterWebview.class);
        intent.putExtra("url", loadUrl);
        startActivity(intent);
    }




    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public class Myadpater extends BaseAdapter{
        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag
            // only when convertView is null, otherwise the holder is read back from the tag.
            if(convertView==null){
                convertView =View.inflate(MyApplication.getContext(), R.layout.item_news_center,null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_news);
                holder.time = (TextView) convertView.findViewById(R.id.tv_news_time);
                holder.title = (TextView) convertView.findViewById(R.id.tv_news_title);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            final ExamNews news = newsList.get(position);
            // Built per row and captured by the click listener, so each row opens its own article
            // with the app query appended.
            final String url = news.getArticle_url()+"?app=1";
            Log.d(Tag,url);
            // utime is seconds held as text and is scaled to milliseconds for SimpleDateFormat,
            // e.g. "60" becomes 60000; the format uses the device's default time zone.
            Long time = (Long.valueOf(news.getUtime()))*1000L;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String newstime = sdf.format(time);
            holder.title.setText(news.getArticle_title());
            holder.time.setText(newstime);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The item's image path is appended to a fixed host prefix, and the options supply the
            // placeholders and caching.
            mImageLoader.displayImage("http://m.edu-portal.example//" + newsList.get(position).getArticle_img(), holder.imageView, options);
            // A fresh listener is set on every bind, so a recycled view never keeps the previous
            // row's url.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWebView(url);
                }
            });

            return convertView;
        }


        /**
         * Holds the three child views of a row, so getView skips findViewById when a view is
         * reused.
         */
        public class ViewHolder{
            public ImageView imageView;
            public TextView title;
            public TextView time;
        }
    }
}
