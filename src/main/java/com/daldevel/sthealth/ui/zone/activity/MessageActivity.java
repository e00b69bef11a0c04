/*
 * Shows the user's messages in three tabs, each with its own list and page counter, and lets the
 * user open, select and delete them. The switch button sets type. Each reload goes through
 * regetData, which resets the current tab's page and list and then calls getMsg. getMsg fetches
 * one page for that type, appends it to the tab's list and gives that list to the adapter, while
 * scrolling to the end of a full page asks for the next page. A delete is applied to the shown
 * list first and then sent by deleteMsg, whose failure calls regetData.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.SmoothCheckBox;
import com.daldevel.sthealth.commonwidget.SwitchButton;
import com.daldevel.sthealth.commonwidget.swipelayout.SwipeLayoutHelper;
import com.daldevel.sthealth.model.net.bean.MessageDetailBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.MessageAdapter;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.switchButton)
    SwitchButton mSwitchButton;
    @BindView(R.id.swipfreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.selectall)
    LinearLayout selectall;
    @BindView(R.id.checkbox)
    SmoothCheckBox mCheckbox;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private MessageAdapter messageAdapter;
    /**
     * While true, onResume does not reload; initData and a tab change set it to false.
     */
    private boolean isFirst = true;
    /**
     * Tab key sent as the request's "type": "0", "1" or "all". It starts at "all" to match switch
     * position 1.
     */
    private String type = "all";
    /**
     * Accumulated pages for each tab. The adapter is given one of these lists, so clearing or
     * appending to it changes what is shown.
     */
    private List<MessageDetailBean> allMsg = new ArrayList<>();
    private List<MessageDetailBean> sysMsg = new ArrayList<>();
    private List<MessageDetailBean> visitMsg = new ArrayList<>();
    /**
     * Zero-based page numbers for each tab. The scroll listener raises them and a failed later
     * page lowers them again.
     */
    private int sysPage = 0;
    private int allPage = 0;
    private int visitPage = 0;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Closes any rows left swiped open in the shared helper before the list is set up.
        SwipeLayoutHelper.getInstance().closeAll();
        ntb.setRightTitle(getString(R.string.edit));
        ntb.setTitleText(getString(R.string.message));
        ntb.setOnBackListener(view -> onBackPressed());
        // The right title toggles selection mode and swaps its text between edit and cancel,
        // showing or hiding the select-all bar. Leaving the mode also unticks select-all.
        ntb.setOnRightTextListener(view -> {
            messageAdapter.isShow = !messageAdapter.isShow;
            if (messageAdapter.isShow) {
                ntb.setRightTitle(getString(R.string.cancel));
                selectall.setVisibility(View.VISIBLE);
            } else {
                ntb.setRightTitle(getString(R.string.edit));
                selectall.setVisibility(View.GONE);
                mCheckbox.setChecked(false);
            }
            messageAdapter.notifyDataSetChanged();
        });
        // Position 1 is the "all" tab, matching the initial value of type.
        mSwitchButton.setCheckedPosition(1);
        // Position 0 maps to "0", 1 to "all" and any other to "1". Changing tab reloads that tab
        // from page 0.
        mSwitchButton.setOnChangeListener(i -> {
            if (i == 0) {
                type = "0";
            } else if (i == 1) {
                type = "all";
            } else {
                type = "1";
            }
            isFirst = false;
            regetData();
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A long press runs the adapter's own handling, then puts the title and select-all bar in
        // the same state the edit toggle gives.
        messageAdapter = new MessageAdapter(mContext, new ArrayList<>()) {
            @Override
            public void onItemLongClick(int position) {
                super.onItemLongClick(position);
                ntb.setRightTitle(getString(R.string.cancel));
                selectall.setVisibility(View.VISIBLE);
            }
        };
        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the tapped message's id as the "id" extra, which MessageDetailActivity
                // reads in getData.
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("id", messageAdapter.getList().get(position).id);
                startActivity(intent);
            }
        });
        messageAdapter.setOnItemDeleteListener(new MessageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // The item leaves the shown list before the server confirms, and a failed delete
                // reloads the current tab.
                List<MessageDetailBean> messageDetailBeen = messageAdapter.getList();
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(messageDetailBeen.get(position).id);
                messageDetailBeen.remove(position);
                messageAdapter.setList(messageDetailBeen);
                deleteMsg(ids);
            }
        });
        mRecyclerView.setAdapter(messageAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page of 15 once scrolling stops at the end of a full page
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 30 items and the last visible at position 29, (29+1)%15 is 0 and 30%15
                    // is 0, so the current tab's counter goes up and that page is fetched. A short
                    // last page, such as 37 items, stops further requests.
                    if ((linearLayoutManager.findLastVisibleItemPosition() + 1) % 15 == 0) {
                        if (messageAdapter.getList().size() % 15 == 0) {
                            if ("0".equals(type)) {
                                sysPage++;
                                getMsg(sysPage);
                            } else if ("1".equals(type)) {
                                visitPage++;
                                getMsg(visitPage);
                            } else if ("all".equals(type)) {
                                allPage++;
                                getMsg(allPage);
                            }
                        }
                    }
                }
            }
        });
        // Ticks or unticks every loaded item of the current tab, then sets the bar's label to
        // cancel or select all to match.
        mCheckbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean b) {
                List<MessageDetailBean> messageDetailBeen = messageAdapter.getList();
                if (messageDetailBeen.size() > 0) {
                    for (int i = 0; i < messageDetailBeen.size(); i++) {
                        messageDetailBeen.get(i).isChecked = b;
                    }
                }
                messageAdapter.setList(messageDetailBeen);
                if (b) {
                    tvState.setText("取消");
                } else {
                    tvState.setText("全选");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen reloads the current tab once isFirst has been cleared.
        if (!isFirst) {
            regetData();
        }
    }

    @Override
    public void onRefresh() {
        regetData();
    }

    /**
     * Ends selection mode and resets the title and select-all bar. It then restarts only the
     * current tab: the page goes to 0 and the list is emptied before page 0 is requested. Other
     * tabs keep their lists and counters.
     */
    public void regetData() {
        messageAdapter.isShow = false;
        ntb.setRightTitle(getString(R.string.edit));
        selectall.setVisibility(View.GONE);
        mCheckbox.setChecked(false);
        if ("0".equals(type)) {
            sysPage = 0;
            sysMsg.clear();
            getMsg(sysPage);
        } else if ("1".equals(type)) {
            visitPage = 0;
            visitMsg.clear();
            getMsg(visitPage);
        } else if ("all".equals(type)) {
            allPage = 0;
            allMsg.clear();
            getMsg(allPage);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message;
    }

    @Override
    public void initData() {
        isFirst = false;
    }

    @OnClick(R.id.tv_delete)
    public void onClick() {
        // Walks the list from the end, so removing index i does not shift the indices still to be
        // checked.
        List<MessageDetailBean> list = messageAdapter.getList();
        ArrayList<Integer> ids = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isChecked) {
                    ids.add(list.get(i).id);
                    deleteMsg(ids);
                    list.remove(i);
                }
            }
            // After removal, selection mode ends and the bar resets. When nothing is loaded, only
            // a toast is shown.
            messageAdapter.isShow = false;
            messageAdapter.setList(list);
            ntb.setRightTitle(getString(R.string.edit));
            selectall.setVisibility(View.GONE);
            mCheckbox.setChecked(false);
        } else {
            ToastUtils.show("温馨提示", "未选择", 0);
        }
    }

    public void getMsg(int page) {
        // The body holds only "type", and its JSON is also handed to RetrofitManager.getInstance.
        HashMap<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        // Captures the tab this request was made for, so a response that arrives after a tab
        // switch can be recognised.
        final String reqType = type;
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map))
                .mServices.getMessages(page, map)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<List<MessageDetailBean>>(mContext) {

                    @Override
                    protected void _onNext(List<MessageDetailBean> list) {
                        // The refresh spinner stops for every response, including one that is then
                        // dropped.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!reqType.equals(type)) {
                            return;
                        }
                        if (list != null && list.size() > 0) {
                            imgEmpty.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            // Responses for a tab that is no longer selected are dropped above,
                            // so only the requesting tab is appended to.
                            if ("0".equals(type)) {
                                sysMsg.addAll(list);
                                messageAdapter.setList(sysMsg);
                            } else if ("1".equals(type)) {
                                visitMsg.addAll(list);
                                messageAdapter.setList(visitMsg);
                            } else if ("all".equals(type)) {
                                allMsg.addAll(list);
                                messageAdapter.setList(allMsg);
                            }
                        } else {
                            // An empty later page leaves the list as it is. Only an empty first
                            // page shows the empty image.
                            if (page==0) {
                                imgEmpty.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A failed later page steps that tab's counter back, so the next scroll
                        // asks for it again. A failed first page hides the list and shows the
                        // empty image.
                        if (page != 0) {
                            if ("0".equals(reqType)) {
                                sysPage--;
                            } else if ("1".equals(reqType)) {
                                visitPage--;
                            } else {
                                allPage--;
                            }
                            return;
                        }
                        imgEmpty.setVisibility(View.VISIBLE);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                    }
                });
        // Kept in mRxManager along with the activity's other subscriptions.
        mRxManager.add(subscription);
    }

    /**
     * Sends the ids as a JSON "ids" array; success is ignored and a failure reloads the current tab.
     */
    public void deleteMsg(ArrayList<Integer> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", list);
        // As in getMsg, the body's JSON is also passed to RetrofitManager.getInstance.
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map))
                .mServices.deleteMessage(map)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext, false) {

                    @Override
                    protected void _onNext(String s) {

                    }

                    @Override
                    protected void _onError(String message) {
                        regetData();
                    }
                });
        mRxManager.add(subscription);
    }
}
