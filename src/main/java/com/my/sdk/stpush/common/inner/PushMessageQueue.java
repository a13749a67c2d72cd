/*
 * Buffers incoming push messages in a deque and drains them one at a time on the main thread.
 * enqueue tracks and dispatches each message, places it in the deque and posts MSG_PROCESS. Each
 * MSG_PROCESS takes one message, but only after a PushConfig has arrived and while the push switch
 * is on. Otherwise the handler posts MSG_IDLE and stops until the next enqueue or config callback.
 * Status 1 messages become notifications, and other non-zero statuses are sent as penetrate
 * messages.
 */
package com.my.sdk.stpush.common.inner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.business.core.MessageTracker;
import com.my.sdk.stpush.business.dispatch.PushMessageDispatcher;
import com.my.sdk.stpush.business.notice.NoticeNotifier;
import com.my.sdk.stpush.business.notice.NoticeSender;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.inner.token.PushConfigRegister;
import com.my.sdk.stpush.common.util.PushSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushMessageQueue {

	private Context context;
	private static PushMessageQueue instance;

	// message缓存
	private static Map<String, Integer> msgIdMap = new HashMap<>(20000);
	// 消息等待处理的队列
	private BlockingDeque<Msg> msgQueue;
	// 队列容量
	private static final int QUEUE_CAPACITY = 1000;

	private static final int MSG_PROCESS = 100; // 处理
	private static final int MSG_IDLE = 101; // 空闲
	private QueueHandler handler;

	private AtomicBoolean configReady;

	private PushMessageQueue(Context context) {
		this.context = context.getApplicationContext();
		configReady = new AtomicBoolean(false);

		msgQueue = new LinkedBlockingDeque<>(QUEUE_CAPACITY);
		handler = new QueueHandler(this.context);

	}

	public static PushMessageQueue getInstance(Context context) {
		if (instance == null) {
			synchronized (PushMessageQueue.class) {
				if (instance == null) {
					instance = new PushMessageQueue(context);
				}
			}
		}
		return instance;
	}

	/**
	 * msg入队列
	 *
	 * @param list msg
	 */
	public synchronized void enqueueAll(List<Msg> list) {
		if (CoreUtils.isEmpty(list)) return;
		for (Msg item : list) {
			if (CoreUtils.isEmpty(item)) continue;
			enqueue(item);
		}
	}

	public synchronized void enqueue(Msg msg) {
		if (CoreUtils.isEmpty(msg)) {
			return;
		}
		// 针对通知下来的消息进行跟踪
		MessageTracker.report("1", msg);
		// When CoreUtils.isEmpty reports the deque empty, it is replaced by one created without a
		// capacity, so the 1000 limit no longer applies.
		if (CoreUtils.isEmpty(msgQueue)) {
			msgQueue = new LinkedBlockingDeque<>();
		}
		try {
			if (Msg.isStatusInvalid(msg)) return;
			// 先判断消息属于哪种类型
			if (msg.getFlag() == 2) {
				// Flag 2 messages go to the tail and all others to the head. Enqueuing A and B
				// (flag 1) and then C (flag 2) leaves B, A, C, so B is shown first.
				msgQueue.offerLast(msg);
			} else {
				msgQueue.offerFirst(msg);
			}
			// Dispatch runs at enqueue time whether or not the offer fit; offerFirst and offerLast
			// return false on a full deque rather than throwing.
			PushMessageDispatcher.getInstance().dispatch(msg);
		} catch (Exception e) {
			LogUtils.e("msg queue is full");
		}
		if (CoreUtils.isEmpty(handler)) {
			handler = new QueueHandler(context);
		}
		// Each enqueue posts its own MSG_PROCESS, and each handled MSG_PROCESS takes at most one
		// message.
		handler.sendEmptyMessage(MSG_PROCESS);
		LogUtils.e("put msg");
	}


	/**
	 * Runs on the main looper, so messages are shown one per handler message, in deque order.
	 */
	class QueueHandler extends Handler {

		private Context context;

		public QueueHandler(Context context) {
			super(Looper.getMainLooper());
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtils.e("handleMessage msg");
			if (CoreUtils.isEmpty(msg)) return;
			if (msg.what == MSG_IDLE) {
				return;
			}
			// A null result means no config yet, the switch is off or the deque is empty, and
			// MSG_IDLE then ends the chain.
			Msg targetMsg = takeMsgWhenReady();
			if (CoreUtils.isEmpty(targetMsg)) {
				handler.sendEmptyMessage(MSG_IDLE);
				return;
			}
			dealWithMessage(targetMsg);
			handler.sendEmptyMessage(MSG_PROCESS);
		}

		private void dealWithMessage(Msg msg) {
			LogUtils.e("dealWithMsg msg");
			if (CoreUtils.isEmpty(msg)) return;
			if (msg.getStatus() == 0) return;
			if (msg.getStatus() == 1) {
				// Records the sn-to-msgId pair for notification messages only.
				msgIdMap.put(msg.getSn(), msg.getMsgId());
				NoticeNotifier.dispatchNotice(context, msg);
			} else {
				LogUtils.e("noticeSTPenetrateMessage msg");
				NoticeSender.sendPenetrate(context, msg);
			}

		}
	}


	private synchronized Msg takeMsgWhenReady() {
		// Once set, configReady stays true in this class, so later calls poll directly.
		if (configReady.get()) {
			return pollMsg();
		}
		// While no config has arrived, each call registers a new listener. Its onConfig
		// unregisters itself, marks the config ready and restarts processing.
		PushConfigRegister.getInstance().register(new PushConfigRegister.Listener() {
			@Override
			public void onConfig(PushConfig pushConfig) {
				removeSelf();
				configReady.set(true);
				handler.sendEmptyMessage(MSG_PROCESS);
			}

			private void removeSelf() {
				PushConfigRegister.getInstance().unregister(this);
			}

			@Override
			public void onSuccess() {

			}

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onRetry() {

			}
		});
		return null;
	}

	private synchronized Msg pollMsg() {
		if (!PushSettings.isPushSwitchOn(context)) {
			return null;
		}
		Msg msg = null;
		try {
			// The emptiness check under this lock keeps takeFirst from blocking the main thread.
			if (msgQueue.isEmpty()) {
				return null;
			}
			msg = msgQueue.takeFirst();
		} catch (Throwable t) {
			LogUtils.e("msgqueue is empty ");
		}
		return msg;
	}


}
