package com.cyralin.components.push;

import com.drarelin.mmwq.R;

/**
 * The push component's resources in the app's R.
 */
public final class PushResources {

    /**
     * Holds only constants and is never instantiated.
     */
    private PushResources() {
    }

    /**
     * The component reads its resource ids through these constants rather than from R directly.
     * Renaming a resource in R means changing only the right-hand side here.
     */
    public static final class PushLayouts {
        public static final int components_push_layout_notification_view = R.layout.components_push_layout_notification_view;
        public static final int components_push_layout_logic = R.layout.components_push_layout_logic;
    }

    public static final class PushIds {
        public static final int components_push_notification_title = R.id.components_push_notification_title;
        public static final int components_push_notification_text = R.id.components_push_notification_text;
        public static final int components_push_notification_large_icon = R.id.components_push_notification_large_icon;
        public static final int components_push_notification_small_icon = R.id.components_push_notification_small_icon;
        public static final int components_push_notification_time = R.id.components_push_notification_time;
    }

    public static final class PushStrings {
        public static final int components_push_time_morning = R.string.components_push_time_morning;
        public static final int components_push_time_afternoon = R.string.components_push_time_afternoon;
    }

    public static final class PushDrawables {
        public static final int components_ic_push = R.drawable.components_ic_push;
    }
}
