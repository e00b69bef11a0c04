/*
 * Shows one message as a chat-style list. getData reads the id extra, fetches the message and
 * rebuilds the list from the first entry's messageType. Type "1" becomes a fixed request and
 * acknowledgement pair followed by the reply split into bubbles. For type "2" only the first entry
 * keeps that type, and only when operaStatus is "0"; other types pass through unchanged. Adapter
 * taps open doctor details or order confirmation, or send an invitation decision through
 * operaInvitations, which reloads on success.
 */
package com.daldevel.sthealth.ui.zone.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.google.gson.Gson;
import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.model.net.bean.MessageBean;
import com.daldevel.sthealth.model.net.bean.MessageDetailBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ChatAdapter;
import com.daldevel.sthealth.ui.home.activity.SeeDrDetailActivity;
import com.daldevel.sthealth.util.DateUtils;
import com.daldevel.sthealth.util.ToastUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_feedback)
    Button feedBack;

    private int msgID;
    private List<MessageDetailBean> list = new LinkedList<>();
    private ChatAdapter chatAdapter;
    /**
     * useid and beOrder are set only when the feedback button is made visible, and are then passed
     * to FeedBackActivity.
     */
    private int useid;
    private boolean beOrder;

    @Override
    public void initData() {
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_msgdetail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("详情");
        chatAdapter = new ChatAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(chatAdapter);
        chatAdapter.setOnClickListener(new ChatAdapter.OnClickListener() {
            @Override
            public void onDetailClick(int id) {
                Intent intent = new Intent(mContext, SeeDrDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onBuyClick(int id) {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onBtnClick(int inviteId, int operaStatus) {
                operaInvitations(inviteId, operaStatus);
            }
        });
        feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                intent.putExtra("beOrder", beOrder);
                intent.putExtra("useid", useid);
                // Request code 1. onActivityResult hides the button on RESULT_OK without checking
                // the request code.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            feedBack.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // A missing extra gives id 0, which is still sent.
        msgID = getIntent().getIntExtra("id", 0);
        // Passes an empty string to getInstance, unlike the posts in this code, which pass their
        // JSON body.
        Subscription subscription = RetrofitManager.getInstance("")
                .mServices.getMessageDetail(msgID)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<MessageBean>(mContext) {

                    @Override
                    protected void _onNext(MessageBean messageBean) {
                        if (messageBean != null) {
                            // Cleared on every response, so a reload after operaInvitations
                            // replaces the list instead of appending to it.
                            list.clear();
                            List<MessageDetailBean> message = messageBean.message;
                            if ("1".equals(message.get(0).messageType)) {
                                // A type "1" conversation opens with two fixed bubbles, both
                                // stamped with the first entry's createtime. s1 has type 1 and
                                // carries the first entry's refid; the acknowledgement has type 0.
                                MessageDetailBean s1 = new MessageDetailBean();
                                s1.updatetime = message.get(0).createtime;
                                s1.refid = message.get(0).refid;
                                s1.content = "问道请求已发送";
                                s1.type = 1;
                                MessageDetailBean s = new MessageDetailBean();
                                s.updatetime = message.get(0).createtime;
                                s.content = "您的请求已收到，安和将尽快为您处理，请耐心等待治疗方案。";
                                s.type = 0;
                                list.add(s1);
                                list.add(s);
                                if (message.get(0).content != null && !"".equals(message.get(0).content)) {
                                    message.get(0).type = 0;
                                    // reply parts are separated by '#', line breaks are encoded as '*'
                                    String[] split = message.get(0).content.split("#");
                                    for (int i = 0; i < split.length; i++) {
                                        // The first part carries the original entry's createtime,
                                        // useid and messageType, while later parts carry only
                                        // updatetime. For example, "a#b*c" gives the bubbles "a"
                                        // and "b\nc".
                                        if (i == 0) {
                                            MessageDetailBean msg = new MessageDetailBean();
                                            msg.updatetime = message.get(0).createtime;
                                            msg.useid = message.get(0).useid;
                                            msg.messageType = message.get(0).messageType;
                                            msg.content = split[0].replace("*", "\n");
                                            msg.type = 0;
                                            list.add(msg);
                                        } else {
                                            MessageDetailBean msg = new MessageDetailBean();
                                            msg.updatetime = message.get(0).updatetime;
                                            msg.content = split[i].replace("*", "\n");
                                            msg.type = 0;
                                            list.add(msg);
                                        }
                                    }
                                    // Feedback is offered only when DateUtils.hoursBetween gives
                                    // at least 24 for the reply's updatetime and hasFeedback is
                                    // "1".
                                    if (DateUtils.hoursBetween(message.get(0).updatetime) >= 24
                                            && "1".equals(messageBean.hasFeedback)) {
                                        useid = messageBean.message.get(0).useid;
                                        beOrder = messageBean.beOrder;
                                        feedBack.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Each later entry becomes one bubble with its own updatetime, and
                                // entries with null content are skipped.
                                if (message.size() > 1) {
                                    for (int i = 1; i < message.size(); i++) {
                                        if (message.get(i).content == null) {
                                            continue;
                                        }
                                        MessageDetailBean msg = new MessageDetailBean();
                                        msg.updatetime = message.get(i).updatetime;
                                        msg.content = message.get(i).content.replace("*", "\n");
                                        msg.type = 0;
                                        list.add(msg);
                                    }
                                }
                            } else if ("2".equals(message.get(0).messageType)) {
                                // Blanks messageType on every entry, then sets "2" back on the
                                // first only when operaStatus is "0", so at most one entry keeps
                                // type "2".
                                for (int i = 0; i < message.size(); i++) {
                                    message.get(i).messageType = "";
                                }
                                if ("0".equals(messageBean.operaStatus))
                                    message.get(0).messageType = "2";
                                list.addAll(message);
                            } else
                                list.addAll(message);
                            chatAdapter.replaceAll(list);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
        mRxManager.add(subscription);
    }

    private void operaInvitations(int inviteId, int operaStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("inviteId", inviteId);
        map.put("operaStatus", operaStatus);
        Subscription subscription = RetrofitManager.getInstance(new Gson().toJson(map))
                .mServices.operaInvitations(map)
                .map(new HttpResultFunc<>())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<String>(mContext, false) {

                    @Override
                    protected void _onNext(String o) {
                        // On success the message is fetched again, so the list shows the new
                        // invitation state.
                        getData();
                    }

                    @Override
                    protected void _onError(String message) {
                        // An empty error message is replaced by a generic failure text.
                        ToastUtils.show("温馨提示", "".equals(message) ? "请求失败" : message, 0);
                    }
                });
        mRxManager.add(subscription);
    }
}
