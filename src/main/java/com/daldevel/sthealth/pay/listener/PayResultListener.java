package com.daldevel.sthealth.pay.listener;

import com.daldevel.sthealth.pay.channel.PayChannel;

/**
 * listener when pay success
 */
public interface PayResultListener {

	void onPaySuccess(PayChannel channel);

	/**
	 *
	 支付宝返回码：
	 9000	订单支付成功
	 8000	正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
	 4000	订单支付失败
	 5000	重复请求
	 6001	用户中途取消
	 6002	网络连接出错
	 6004	支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态

	 微信返回码：
	 0	成功	展示成功页面
	 -1	错误	可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
	 -2	用户取消	无需处理。发生场景：用户不支付了，点击取消，返回APP。

	 */
	void onPayFailure(PayChannel channel, int result);

	void onPayCancel(PayChannel channel);
}
