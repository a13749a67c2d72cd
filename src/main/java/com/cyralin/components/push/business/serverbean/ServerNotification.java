/*
 * Serializable holder for a server push payload, with every field a public string.
 */
package com.cyralin.components.push.business.serverbean;

import java.io.Serializable;

public class ServerNotification implements Serializable {
    public String push_type;//推送的模型
    public String title;
    public String content;
    public String url;
    public String push_img;//通知栏小图片

}
