/*
 * Turns push payloads into system notifications and reports notification events to
 * PushEventDispatcher. With auto-report on, showNotification parses the payload locally and passes
 * it through dispatchNotification to showMessage; otherwise it hands the raw payload to the
 * dispatcher as a request. showMessage takes an id from the clock into the shared notificationId
 * field, posts through the default or custom layout path, then reports the arrival. Click and
 * delete PendingIntents carry the message marshalled by ParcelUtils, and parsing depends on the
 * ValueProvider registered with MessageDispatcher.
 */
package com.cyralin.components.push.business;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.my.sdk.stpush.open.message.STPenetrateMessage;
import com.my.sdk.core_framework.util.lang.StringUtils;
import com.my.sdk.stpush.support.utils.Utils;
import com.cyralin.components.push.PushResources;
import com.cyralin.components.push.business.dispatch.PushEventDispatcher;
import com.cyralin.components.push.business.serverbean.ServerNotification;
import com.cyralin.components.push.business.ui.StPushCancelActivity;
import com.cyralin.components.push.business.ui.StPushClickActivity;
import com.cyralin.components.push.launch.AppLauncher;
import com.cyralin.components.push.launch.PushLogger;
import com.cyralin.components.push.config.MessageDispatcher;
import com.cyralin.components.push.config.PushConfig2;
import com.cyralin.components.push.config.PushRuntime;
import com.cyralin.components.push.config.ValueProvider;
import com.cyralin.components.push.callback.ResultCallback2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PushNotifier {
    /**
     * Lazily created singleton; every caller shares the id, style and channel fields below.
     */
    private static PushNotifier instance;

    // 区分不同推送，让提示不会覆盖
    private int idModulus = 1000000000;
    // 通知的数量
    private int notificationId = 0;

    /**
     * The custom layout can be chosen only while this is true; the constructor sets it to false.
     */
    private boolean customStyle;
    /**
     * Resolved on the first showMessage call and then reused for later messages.
     */
    private String channelId;


    private PushNotifier(){
        notificationId =  0;
        customStyle =  false;
    }


    /**
     * Double-checked creation, so the lock is taken only while instance is still null.
     */
    public static PushNotifier getInstance() {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new PushNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * 显示通知<p>
     *
     * @param context
     * @param payload              服务器传过来的信息
     * @param symbolId
     * @param fromPlatform         消息是否来自第三方平台
     */
    public void showNotification(final Context context,
                                 final String payload,
                                 final String symbolId,
                                 final boolean fromPlatform) {
        if (context == null) {
            return;
        }
        // With auto-report on, the payload is parsed and shown here. Otherwise the raw payload
        // goes to the handlers' onNotificationRequest, together with a callback that declares no
        // methods.
        if (PushRuntime.getInstance().isAutoReport()) {
            // parseMessage returns null for an empty payload. The symbol id is then not set, and
            // dispatchNotification drops the null message.
            NotificationMsg notificationMsg = getInstance().parseMessage(payload);
            if (!Utils.isEmpty(notificationMsg)) {
                notificationMsg.setSymbolId(symbolId);
            }
            dispatchNotification(context, notificationMsg, false, null, fromPlatform);
        } else {
            forwardRequest(context, payload, symbolId, fromPlatform, new ResultCallback2<NotificationMsg>() {
            });
        }
    }


    private void dispatchNotification(Context context,
                                      NotificationMsg notificationMsg,
                                      boolean customizeView,
                                      RemoteViews remoteViews,
                                      boolean fromPlatForm) {
        // A message without a type is never shown, which also drops payloads the ValueProvider
        // could not parse.
        if (context == null || Utils.isEmpty(notificationMsg)) return;

        if (Utils.isEmpty(notificationMsg.getType())) {
            return;
        }
        //来自平台的消息，只回传给接收端处理，不做任何操作，所以return
        if (fromPlatForm) {
            PushLogger.warn("notificationMsg>>" + notificationMsg);
            // negative=true reaches onNotificationShown as its boolean argument.
            forwardMessage(context, notificationMsg, true);
            return;
        }
        showMessage(context, notificationMsg, customizeView, remoteViews);

    }


    /**
     *  显示通知
     * @param context
     * @param message
     * @param customizeView
     *            为 true 时使用默认样式
     * @param remoteViews
     */
    public void showMessage(Context context,
                            NotificationMsg message,
                            boolean customizeView,
                            RemoteViews remoteViews) {
        if (context==null || message==null) return;

        if (StringUtils.isEmpty(message.getType())) return;

        if (StringUtils.isEmpty(channelId)) {
            channelId = AppLauncher.findLauncherActivity(context, context.getPackageName());
        }

        long currentTimeMillis = System.currentTimeMillis();
        // The modulo keeps the id below Integer.MAX_VALUE, so the cast neither overflows nor goes
        // negative; 12345678901234 ms gives 678901234. Two messages share an id only in the same
        // millisecond or exactly 10^9 ms apart, and the newer one then replaces the older.
        notificationId = (int) (currentTimeMillis % idModulus);
        PushLogger.warn("currentTimeMillis>>" + currentTimeMillis + "\n"
                + "notificationCount>>" + notificationId + "\n"
                + "isCustomerStyle>>" + customStyle);
        // The custom layout is used only when customStyle is true and customizeView is false;
        // customizeView=true asks for the default style.
        if (customStyle) {
            if (customizeView) {
                //默认样式
                showDefaultNotification(context, message);
            } else {
                //自定义样式
                showCustomNotification(context, message, remoteViews);
            }
        } else {
            //默认样式
            showDefaultNotification(context, message);
        }

        // Arrival is reported after the post attempt, even when the builder step returned early
        // and nothing was posted.
        PushEventDispatcher.getInstance().dispatchNotificationArrived(context, message);
    }


    /**
     * 默认的展示方式<br>
     */
    private void showDefaultNotification(Context context, NotificationMsg message) {

        PushConfig2 config = PushConfig2.getInstance();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The click and delete intents use notificationId as their request code, which ties them
        // to this notification.
        PendingIntent pendingContentIntent =
                createClickIntent(context, notificationId, message);
        NotificationCompat.Builder builder =
                NotificationBuilder
                        .createBuilder(context, notificationManager, config);
        if (Utils.isEmpty(builder))
            return;
        if (pendingContentIntent != null) {
            builder.setContentIntent(pendingContentIntent);
        }

        PendingIntent pendingDeleteIntent = createCancelIntent(context, notificationId, message);
        if (pendingDeleteIntent != null) {
            builder.setDeleteIntent(pendingDeleteIntent);
        }
        // The small-icon resource doubles as the fallback large icon; the icon shown in the status
        // bar is getIconId() further down.
        Bitmap defaultBitmap = loadResourceBitmap(context, config.getSmallIconId());
        //获取加载的大图标
        Bitmap largeBitmap = loadFileBitmap(context, message.largeIconUrl);
        // largeIconUrl is read as a local file path. A missing or unreadable file gives null, and
        // the resource bitmap takes its place; that bitmap is itself null when getSmallIconId is
        // -1.
        if (!Utils.isEmpty(largeBitmap)) {
            PushLogger.warn("largeBitmap.getWidth()>>" + largeBitmap.getWidth() + "\n"
                    + "largeBitmap.getHeight()>>" + largeBitmap.getHeight());
        } else {
            largeBitmap = defaultBitmap;
        }

        // PRIORITY_MAX affects only devices below O; on O and later the channel importance set in
        // NotificationBuilder governs.
        builder.setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setTicker(message.getContent())
                .setWhen(System.currentTimeMillis())
                //设置该通知优先级
                .setPriority(NotificationCompat.PRIORITY_MAX)
                //点击后不自动取消
                .setAutoCancel(false)
                //设置通知的默认行为："DEFAULT_ALL", "DEFAULT_LIGHTS", "DEFAULT_SOUND","DEFAULT_VIBRATE"
                .setDefaults(Notification.DEFAULT_ALL)

                .setLargeIcon(largeBitmap)
        ;

          builder.setSmallIcon(config.getIconId());

        // The FLAG_AUTO_CANCEL ORed into the built notification overrides setAutoCancel(false)
        // above, so a tap still clears it.
        Notification notification = builder.build();
        //这个属性保证用户点击了来自于这个通知栏的intent之后，通知栏的对应消息就会消除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //显示指示灯
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        //设置通知的默认行为："DEFAULT_ALL"
        notification.defaults = Notification.DEFAULT_ALL;

        // Notifying with an id that is already showing replaces that notification instead of
        // adding a second one.
        notificationManager.notify(notificationId, notification);
    }


    /**
     * 自定义展示方式
     * set the notification's layout manually
     **/
    private void showCustomNotification(Context context, NotificationMsg message, RemoteViews remoteViews) {

        PushConfig2 config = PushConfig2.getInstance();

        // Unlike showMessage, this path takes its id from the low 32 bits of the clock. It can be
        // negative and does not equal notificationId.
        int notificationCount = (int) System.currentTimeMillis();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder =
                NotificationBuilder.createBuilder(context, notificationManager, config);
        if (Utils.isEmpty(builder))
            return;
        builder.setOngoing(false);
        builder.setAutoCancel(true);

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(config.getIconId());
        Notification notification = builder.build();
        //这个属性保证用户点击了来自于这个通知栏的intent之后，通知栏的对应消息就会被消除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //显示指示灯
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
        //设置通知的默认行为："DEFAULT_ALL"
        notification.defaults = Notification.DEFAULT_ALL;

        //===================开始自定义=========================
        RemoteViews rc = remoteViews;
        // A caller-supplied RemoteViews is used as it is. Only when none is given is the bundled
        // layout filled with title, text, icons and time.
        if (remoteViews == null) {
            rc = new RemoteViews(context.getPackageName(), PushResources
                    .PushLayouts
                    .components_push_layout_notification_view);

            rc.setTextViewText(PushResources
                            .PushIds
                            .components_push_notification_title,
                    message.getTitle());
            rc.setTextViewText(PushResources
                            .PushIds
                            .components_push_notification_text,
                    message.getContent());
            //默认的logo
            Bitmap defaultBitmap = loadResourceBitmap(context, config.getSmallIconId());
            //获取加载的大图标
            Bitmap largeBitmap = loadFileBitmap(context, message.largeIconUrl);
            if (Utils.isEmpty(largeBitmap)) {
                largeBitmap = defaultBitmap;
            }

            rc.setImageViewBitmap(PushResources.PushIds.components_push_notification_large_icon, largeBitmap);
            // The small icon view is visible only when isClickEnabled is true. Inside that branch,
            // isSoundEnabled decides whether the file at smallIconUrl may replace the resource
            // icon.
            rc.setViewVisibility(PushResources.PushIds.components_push_notification_small_icon,
                    config.isClickEnabled() ? View.VISIBLE : View.GONE);
            if (config.isClickEnabled()) {
                //默认的logo
                Bitmap smallBitmap = loadResourceBitmap(context, config.getIconId());
                //获取加载的小图标
                if (config.isSoundEnabled()) {
                    Bitmap iconBitmap = loadFileBitmap(context, message.smallIconUrl);
                    if (!Utils.isEmpty(iconBitmap)) {
                        smallBitmap = iconBitmap;
                    }
                }

                // If neither source produced a bitmap, the view is hidden rather than left empty.
                if (smallBitmap != null) {
                    rc.setImageViewBitmap(
                            PushResources
                                    .PushIds
                                    .components_push_notification_small_icon,
                            smallBitmap);
                } else {
                    rc.setViewVisibility(
                            PushResources
                                    .PushIds
                                    .components_push_notification_small_icon,
                            View.GONE);
                }
            }

            // The time text is fixed when the notification is built and is not updated afterwards.
            CharSequence time = formatTime(context);
            rc.setTextViewText(PushResources
                            .PushIds.components_push_notification_time,
                    time);

        }
        //=======================结束自定义=====================
        notification.contentView = rc;
        // These request codes use notificationCount, the same id that is passed to notify below.
        notification.contentIntent = createClickIntent(context, notificationCount, message);
        notification.deleteIntent = createCancelIntent(context, notificationCount, message);
        // 发通知
        notificationManager.notify(notificationCount, notification);

    }


    /**
     * -1 means no resource is configured and yields null without touching Resources.
     */
    private Bitmap loadResourceBitmap(Context context, int resid) {
        if (resid == -1) return null;
        Resources r = context.getResources();
        return BitmapFactory.decodeResource(r, resid);
    }

    /**
     * Blank paths give null; decodeFile also returns null when the file is missing or is not an
     * image.
     */
    private Bitmap loadFileBitmap(Context context, String filePath) {
        if (Utils.trimToEmptyNull(filePath)) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * The message is stored as marshalled bytes under NOTIFICATION_INFO, so the click activity
     * must rebuild it with ParcelUtils.fromBytes and NotificationMsg.CREATOR. FLAG_UPDATE_CURRENT
     * replaces the extras of a matching PendingIntent with the same request code. FLAG_IMMUTABLE
     * stops other senders from filling in the intent. FLAG_ACTIVITY_NEW_TASK lets the activity
     * start from a context that is not an activity.
     */
    public PendingIntent createClickIntent(Context aContext,
                                           int notificationCount,
                                           NotificationMsg aMessage) {

        Intent intent = new Intent(aContext, StPushClickActivity.class);
        intent.putExtra("NOTIFICATION_INFO", ParcelUtils.toBytes(aMessage));
        intent.setPackage(aContext.getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return PendingIntent.getActivity(aContext,
                notificationCount,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * It carries the same extras and request code as the click intent, but its activity class
     * differs, so the two PendingIntents stay distinct. The system fires it when the user
     * dismisses the notification.
     */
    private PendingIntent createCancelIntent(Context context, int notificationCount, NotificationMsg message) {
        Intent intent = new Intent(context, StPushCancelActivity.class);
        intent.putExtra("NOTIFICATION_INFO", ParcelUtils.toBytes(message));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationCount, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }


    /**
     * using external logic to parse message
     */
    public NotificationMsg parseMessage(Object input) {
        // Non-string input yields an empty message with no payload. A string is always kept as the
        // payload, even when parsing fails.
        if (Utils.isEmpty(input)) return null;
        NotificationMsg msg = new NotificationMsg();
        if (input instanceof String) {
            String payload = (String) input;
            msg.setPayload(payload);
            try {
                // The registered ValueProvider turns the payload into a ServerNotification. With
                // no provider, only the payload is set and the message has no type, so it is never
                // shown.
                ValueProvider valueProvider = MessageDispatcher.getInstance().getListener();
                if (valueProvider != null) {
                    ServerNotification message =
                            valueProvider.get(payload, ServerNotification.class);
                    if (message != null) {
                        fillFromServer(msg, message);
                    }
                }
            } catch (Exception e) {
                // A parse error is printed, and the message is still returned with whatever was
                // set before the failure.
                e.printStackTrace();
            }
        }
        return msg;
    }

    /**
     * Only type, url, title, content and image URL are copied; push_type becomes the type that
     * decides whether the message is shown at all.
     */
    private void fillFromServer(NotificationMsg msg, ServerNotification message) {
        msg.setType(message.push_type);
        msg.setUrl(message.url);
        msg.setTitle(message.title);
        msg.setContent(message.content);
        msg.setImageUrl(message.push_img);
    }

    /**
     * send notification message
     *
     * @param context           context
     * @param notifyMessage     notification message
     * @param negative          flag passed on to the handler
     */
    public void forwardMessage(Context context, NotificationMsg notifyMessage, boolean negative) {
        PushEventDispatcher.getInstance().dispatchNotificationShown(context, notifyMessage, negative);

    }

    /**
     *  send notification responses
     * @param context
     * @param notifyMessage
     */
    public void forwardNotification(Context context, NotificationMsg notifyMessage) {
        PushEventDispatcher.getInstance().dispatchNotificationOpened(context, notifyMessage);
    }

    /**
     *  send penetrate message
     * @param context
     * @param penetrateMessage
     *            penetrate message
     * @param namespace
     *            penetrate payload
     */
    public void forwardPenetrate(Context context, STPenetrateMessage penetrateMessage, String namespace) {
        PushEventDispatcher.getInstance().dispatchPenetrateMessage(context, penetrateMessage, namespace);
    }


    /**
     *  send notification request
     * @param context
     * @param namespace
     *            pass through message content
     * @param symbolId
     *            symbol id of the message
     * @param fromPlatform
     *            received from the platform
     * @param resultCallback
     *            notification callback
     */
    public void forwardRequest(Context context, String namespace, String symbolId, boolean fromPlatform, ResultCallback2<NotificationMsg> resultCallback) {
        PushEventDispatcher.getInstance().dispatchNotificationRequest(context, namespace, symbolId, fromPlatform, resultCallback);
    }

    /**
     * 是否是24小时制
     *
     * @param context
     * @return
     */
    public static boolean is24Hour(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * An empty context gives an empty string.
     */
    private static CharSequence formatTime(Context context) {
        if (Utils.isEmpty(context)) return "";
        if (is24Hour(context)) {
            Date date = new Date();
            return formatDate(date, "HH:mm");
        }
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        int hours = date.getHours();
        int minutes = date.getMinutes();
        // 12-hour clock: from hour 12 on it is afternoon, and 13 to 23 show as 1 to 11; hour 0
        // shows as 0. Example: 14:05 becomes the afternoon prefix followed by 2:05.
        CharSequence sequence = hours >= 12
                ? context.getString(PushResources
                .PushStrings
                .components_push_time_afternoon)
                : context.getString(PushResources
                .PushStrings
                .components_push_time_morning);
        // Minutes are zero-padded to two digits and the hour is not, so 9:05 in the morning prints
        // as the morning prefix followed by 9:05.
        return String.format("%1$s%2$d:%3$02d", sequence, (hours <= 12 ? hours : hours - 12), minutes);
    }

    /**
     * An empty pattern gives an empty string; SimpleDateFormat formats in the default locale.
     */
    public static String formatDate(Date date, String pt) {

        if (StringUtils.isEmpty(pt))
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat(pt);
        return sdf.format(date);
    }
}
