package com.jalnovel.library;

public final class R {
	public static final class anim {
		public static final int alertview_bgin = 0x7f050011;
		public static final int alertview_bgout = 0x7f050012;
		public static final int fade_in_center = 0x7f050013;
		public static final int fade_out_center = 0x7f050014;
		public static final int slide_in_bottom = 0x7f050019;
		public static final int slide_out_bottom = 0x7f05001c;
	}
	public static final class color {
		public static final int alertview_bgColor_overlay = 0x7f0b0006;
		public static final int bgColor_alertview_alert_start = 0x7f0b0012;
		public static final int bgColor_actionsheet_cancel_nor = 0x7f0b000f;
		public static final int bgColor_alert_button_press = 0x7f0b0010;
		public static final int bgColor_alertview_alert = 0x7f0b0011;
		public static final int bgColor_divier = 0x7f0b0013;
		public static final int textColor_actionsheet_msg = 0x7f0b0056;
		public static final int textColor_actionsheet_title = 0x7f0b0057;
		public static final int textColor_alert_button_cancel = 0x7f0b0058;
		public static final int textColor_alert_button_destructive = 0x7f0b0059;
		public static final int textColor_alert_button_others = 0x7f0b005a;
		public static final int textColor_alert_msg = 0x7f0b005b;
		public static final int textColor_alert_title = 0x7f0b005c;
		public static final int pickerview_bg_topbar = 0x7f0b003f;
		public static final int pickerview_timebtn_nor = 0x7f0b0040;
		public static final int pickerview_timebtn_pre = 0x7f0b0041;
		public static final int pickerview_topbar_title = 0x7f0b0042;
	}
	public static final class dimen {
		/** ActionSheet title height. */
		public static final int height_actionsheet_title = 0x7f08004a;
		/** Alert button height. */
		public static final int height_alert_button = 0x7f08004b;
		/** Alert title height. */
		public static final int height_alert_title = 0x7f08004c;
		public static final int marginBottom_actionsheet_msg = 0x7f080054;
		public static final int marginBottom_alert_msg = 0x7f080055;
		public static final int margin_actionsheet_left_right = 0x7f080056;
		public static final int margin_alert_left_right = 0x7f080057;
		public static final int pickerview_topbar_btn_textsize = 0x7f08005b;
		public static final int pickerview_topbar_height = 0x7f08005c;
		public static final int pickerview_topbar_paddingleft = 0x7f08005d;
		public static final int pickerview_topbar_paddingright = 0x7f08005e;
		public static final int pickerview_topbar_title_textsize = 0x7f08005f;
		public static final int radius_alertview = 0x7f080060;
		public static final int size_divier = 0x7f080061;
		public static final int textSize_actionsheet_msg = 0x7f080062;
		public static final int textSize_actionsheet_title = 0x7f080063;
		public static final int textSize_alert_button = 0x7f080064;
		public static final int textSize_alert_msg = 0x7f080065;
		public static final int textSize_alert_title = 0x7f080066;
	}
	public static final class drawable {
		public static final int bg_actionsheet_cancel = 0x7f02004c;
		public static final int bg_actionsheet_header = 0x7f02004d;
		public static final int bg_alertbutton_bottom = 0x7f02004e;
		public static final int bg_alertbutton_left = 0x7f02004f;
		public static final int bg_alertbutton_none = 0x7f020050;
		public static final int bg_alertbutton_right = 0x7f020051;
		public static final int bg_alertview_alert = 0x7f020052;
		public static final int selector_pickerview_btn = 0x7f020064;
	}
	public static final class id {
		public static final int alertButtonListView = 0x7f0c00fe;
		public static final int btnCancel = 0x7f0c00cf;
		public static final int btnSubmit = 0x7f0c00d1;
		public static final int content_container = 0x7f0c00fd;
		public static final int day = 0x7f0c00d5;
		public static final int loAlertButtons = 0x7f0c0102;
		public static final int loAlertHeader = 0x7f0c00e2;
		public static final int month = 0x7f0c00d4;
		public static final int outmost_container = 0x7f0c00fc;
		public static final int timepicker = 0x7f0c00d2;
		public static final int tvAlert = 0x7f0c00e5;
		public static final int tvAlertCancel = 0x7f0c00ff;
		public static final int tvAlertMsg = 0x7f0c00e4;
		public static final int tvAlertTitle = 0x7f0c00e3;
		public static final int tvTitle = 0x7f0c00d0;
		public static final int viewStubHorizontal = 0x7f0c0100;
		public static final int viewStubVertical = 0x7f0c0101;
		public static final int year = 0x7f0c00d3;
	}
	public static final class integer {
		public static final int animation_default_duration = 0x7f0a0003;
	}
	public static final class layout {
		public static final int alertview_data = 0x7f04002b;
		public static final int include_alertheader = 0x7f040032;
		public static final int item_alertbutton = 0x7f040033;
		public static final int layout_alertview = 0x7f04003a;
		public static final int layout_alertview_actionsheet = 0x7f04003b;
		public static final int layout_alertview_alert = 0x7f04003c;
		public static final int layout_alertview_alert_horizontal = 0x7f04003d;
		public static final int layout_alertview_alert_vertical = 0x7f04003e;
	}
	public static final class string {
		public static final int app_name = 0x7f060016;
		public static final int pickerview_cancel = 0x7f060027;
		public static final int pickerview_submit = 0x7f060028;
	}
}
