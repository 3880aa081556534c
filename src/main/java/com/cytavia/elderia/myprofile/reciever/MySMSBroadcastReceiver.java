package com.cytavia.elderia.myprofile.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast (SmsRetriever.SMS_RETRIEVED_ACTION) started by the OTP
 * screens. A retrieved message hands its one-time code (the first run of exactly four digits, the
 * length Utility.validationOTP accepts) to onOTPReceived; the retriever's timeout (5 minutes
 * without a matching SMS) calls onOTPTimeOut. A message without such a code is not reported.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

	private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)");

	private OTPReceiveListener otpReceiver;

	public void initOTPListener(OTPReceiveListener receiver) {
		this.otpReceiver = receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
			return;
		}
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
		if (status == null) {
			return;
		}
		switch (status.getStatusCode()) {
			case CommonStatusCodes.SUCCESS:
				String otp = extractOtp(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
				if (otp != null && otpReceiver != null) {
					otpReceiver.onOTPReceived(otp);
				}
				break;
			case CommonStatusCodes.TIMEOUT:
				if (otpReceiver != null) {
					otpReceiver.onOTPTimeOut();
				}
				break;
			default:
				break;
		}
	}

	private static String extractOtp(String message) {
		if (message == null) {
			return null;
		}
		Matcher matcher = OTP_PATTERN.matcher(message);
		return matcher.find() ? matcher.group(1) : null;
	}

	public interface OTPReceiveListener {

		void onOTPReceived(String otp);

		void onOTPTimeOut();
	}
}
