/*
 * Supported payment channels; toString gives the numeric code, e.g. ALiPay prints "1".
 */
package com.daldevel.sthealth.pay.channel;

/**
 * support channel
 */
public enum PayChannel {

	WechatPay(0),
	ALiPay(1);

	int code;

	PayChannel(int code){
		this.code = code;
	}

	public String toString(){
		return String.valueOf(code);
	}
}
