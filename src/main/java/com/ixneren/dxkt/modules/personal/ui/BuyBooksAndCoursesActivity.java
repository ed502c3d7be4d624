/*
 * Shows the books the logged-in user has bought, fetched once from the getMyBooks API with the
 * user's uid. The result fills a list shared with the adapter, and the screen shows either that
 * list or a "no books" layout. Tapping a row copies its delivery number to the clipboard, or shows
 * a toast saying the book has not been shipped yet.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.adapter.BuyBooksAdapter;
import com.example.ixneren.R;
import com.renraro.version.bean.BooksBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BuyBooksAndCoursesActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.ll_nobooks)
    LinearLayout llNobooks;
    private BuyBooksAdapter adapter;
    private Context context;
    /**
     * The adapter receives this same list object, so it is created in onCreate before initView
     * builds the adapter.
     */
    private ArrayList<BooksBean.DataBean> dataBeen;
    public Toast mtoast;
    /**
     * The numeric uid is read from the stored user in initData and sent as a string in the
     * request.
     */
    private int uid;    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_booksandcourses);
        ButterKnife.bind(this);
        context = this;
        dataBeen = new ArrayList<>();
        initView();
        initData();
    }

    private View view;

    private void initView() {
        initToolbar("已购图书");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        // The row position indexes dataBeen directly. A null or empty delivery number counts as
        // not shipped.
        recycleview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                String delivery_number = dataBeen.get(position).getDelivery_number();
                if(delivery_number!=null&&!"".equals(delivery_number)){
                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(delivery_number);
                    ToastUtil.showShort("已将快递单号复制到粘贴板");
                }else{
                    ToastUtil.showShort("书籍暂未发货");
                }
            }
        }    );
        adapter = new BuyBooksAdapter(R.layout.fragment_buy_books_recycleview_mb, dataBeen, this);
        recycleview.setAdapter(adapter );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String orderNumber = dataBeen.get(position).getDelivery_number();
        if (orderNumber != null) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(dataBeen.get(position).getDelivery_number());
            showTextToast("已经复制快递单号到手机");
        } else {
            showTextToast("书籍暂未发货");
        }
    }

    /**
     * One Toast is kept and its text replaced, so quick repeated taps update a single message
     * instead of queuing several.
     */
    public void showTextToast(String msg) {
        if (mtoast == null) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();
    }

    private void initData() {
        // getUser() is used without a null check, so this screen requires a stored user when it
        // opens.
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        getRequest();
    }

    private void getRequest() {
        RetrofitSingleton.getInstance().getsApiService()
                .getMyBooks(uid+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BooksBean>() {
                    @Override
                    public void accept(BooksBean booksBean) throws Exception {
                        // The new items are appended; the request runs once from onCreate, so the
                        // list starts empty. An empty response then selects the "no books" layout
                        // below.
                        dataBeen.addAll(booksBean.getData());
                        if(dataBeen == null||dataBeen.size()==0){
                            recycleview.setVisibility(View.GONE);
                            llNobooks.setVisibility(View.VISIBLE);
                        }else{
                            recycleview.setVisibility(View.VISIBLE);
                            llNobooks.setVisibility(View.GONE);
                            // The adapter is given the same list it already holds, and then told
                            // to redraw.
                            adapter.setNewData(dataBeen);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request failed; the list is left as it is.
                    }
                });
    }


}
