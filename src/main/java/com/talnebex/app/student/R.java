package com.talnebex.app.student;

public final class R{
	private R(){}
	
	public static final class color{
		private color(){}
	
		public static int black=2131034145;
		public static int colorAccent=2131034159;
		public static int colorBackground=2131034160;
		public static int colorDivider=2131034161;
		public static int colorError=2131034162;
		public static int colorOnBackgroundPrimary=2131034163;
		public static int colorOnBackgroundSecondary=2131034164;
		public static int colorOnSurfacePrimary=2131034165;
		public static int colorOnSurfaceSecondary=2131034166;
		public static int colorOnSurfaceTertiary=2131034167;
		public static int colorPrimary=2131034168;
		public static int colorSurfaceOutline=2131034169;
		public static int colorSurfacePrimary=2131034170;
		public static int colorSurfaceQuaternary=2131034171;
		public static int colorSurfaceSecondary=2131034172;
		public static int colorSurfaceTertiary=2131034173;
		public static int icon_app_background=2131034222;
		public static int icon_launcher_background=2131034223;
		public static int rb_tab_main_text_selector=2131034701;
		public static int white=2131034719;
		
	}
	
	public static final class dimen{
		private dimen(){}
	
		public static int height_nav_bar=2131099797;
		public static int height_title_bar=2131099798;
		
	}
	
	public static final class drawable{
		private drawable(){}
	
		public static int bt_normal_outline_selector=2131165272;
		public static int bt_normal_selector=2131165273;
		public static int bt_round_normal_selector=2131165274;
		public static int bt_round_surface_primary_selector=2131165275;
		public static int error_image=2131165290;
		public static int ic_launcher_foreground=2131165293;
		public static int icon_album=2131165301;
		public static int icon_app_s_guide=2131165302;
		public static int icon_arrow_end=2131165303;
		public static int icon_back_normal=2131165304;
		public static int icon_back_pressed=2131165305;
		public static int icon_back_selector=2131165306;
		public static int icon_close_red=2131165307;
		public static int icon_course_main=2131165308;
		public static int icon_login_code_focused=2131165309;
		public static int icon_login_code_normal=2131165310;
		public static int icon_login_code_selector=2131165311;
		public static int icon_login_password_focused=2131165312;
		public static int icon_login_password_normal=2131165313;
		public static int icon_login_password_selector=2131165314;
		public static int icon_login_username_focused=2131165315;
		public static int icon_login_username_normal=2131165316;
		public static int icon_login_username_selector=2131165317;
		public static int icon_password_hide=2131165318;
		public static int icon_password_show=2131165319;
		public static int icon_permission_audio=2131165320;
		public static int icon_permission_camera=2131165321;
		public static int icon_permission_stroage=2131165322;
		public static int icon_personal_info_age=2131165323;
		public static int icon_personal_info_sex=2131165324;
		public static int icon_setting_normal=2131165325;
		public static int icon_setting_pressed=2131165326;
		public static int icon_setting_selector=2131165327;
		public static int icon_sound_disable=2131165328;
		public static int icon_sound_enable=2131165329;
		public static int icon_tab_course_main_checked=2131165330;
		public static int icon_tab_course_main_normal=2131165331;
		public static int icon_tab_course_main_selector=2131165332;
		public static int icon_tab_message_main_checked=2131165333;
		public static int icon_tab_message_main_normal=2131165334;
		public static int icon_tab_message_main_selector=2131165335;
		public static int icon_tab_personal_main_checked=2131165336;
		public static int icon_tab_personal_main_normal=2131165337;
		public static int icon_tab_personal_main_selector=2131165338;
		public static int icon_video_disable=2131165339;
		public static int icon_video_enable=2131165340;
		public static int icon_voice_disable=2131165343;
		public static int icon_voice_enable=2131165344;
		public static int image_empty_placeholder=2131165345;
		public static int image_slogan=2131165346;
		public static int rb_outline_selector=2131165388;
		public static int shape_avatar_round_background=2131165389;
		public static int shape_dialog_hint_background=2131165390;
		public static int shape_edit_frame_background=2131165391;
		public static int shape_im_bubble_other_background=2131165392;
		public static int shape_im_bubble_self_background=2131165393;
		public static int shape_surface_primary_stroke_background=2131165394;
		public static int shape_unread_point=2131165395;
		public static int surface_quaternary_stroke_selector=2131165396;
		
	}
	
	public static final class id{
		private id(){}
	
		public static int cb_protocol=2131230817;
		public static int et_age=2131230884;
		public static int et_code=2131230885;
		public static int et_content=2131230886;
		public static int et_password=2131230887;
		public static int et_username=2131230888;
		public static int fragment_container=2131230902;
		public static int iv_album=2131230933;
		public static int iv_app_icon=2131230934;
		public static int iv_arrow_avatar=2131230935;
		public static int iv_avatar=2131230936;
		public static int iv_back=2131230937;
		public static int iv_close=2131230938;
		public static int iv_content=2131230939;
		public static int iv_cover=2131230940;
		public static int iv_image=2131230941;
		public static int iv_password_switch=2131230942;
		public static int iv_setting=2131230944;
		public static int iv_slogan=2131230945;
		public static int iv_switch_sound=2131230946;
		public static int layout_status=2131230952;
		public static int layout_title=2131230953;
		public static int ll_avatar=2131230961;
		public static int ll_menu=2131230962;
		public static int ll_permission_audio=2131230963;
		public static int ll_permission_camera=2131230964;
		public static int ll_permission_storage=2131230965;
		public static int ll_residue=2131230966;
		public static int ll_studied=2131230967;
		public static int ll_suggest=2131230968;
		public static int local_preview=2131230975;
		public static int progress_bar=2131231064;
		public static int rb_tab_course=2131231069;
		public static int rb_tab_message=2131231070;
		public static int rb_tab_personal=2131231071;
		public static int rb_type_complaint=2131231072;
		public static int rb_type_feedback=2131231073;
		public static int rb_type_suggest=2131231074;
		public static int recycler_view=2131231076;
		public static int refresh_layout=2131231077;
		public static int remote_preview=2131231078;
		public static int rg_tab=2131231081;
		public static int rg_type=2131231082;
		public static int tv_agree=2131231196;
		public static int tv_child_privacy_policy=2131231197;
		public static int tv_code=2131231198;
		public static int tv_content=2131231199;
		public static int tv_copyright=2131231200;
		public static int tv_date=2131231202;
		public static int tv_desc=2131231203;
		public static int tv_exit=2131231204;
		public static int tv_forget_password=2131231205;
		public static int tv_info_delete=2131231206;
		public static int tv_info_download=2131231207;
		public static int tv_info_query=2131231208;
		public static int tv_info_update=2131231209;
		public static int tv_login=2131231210;
		public static int tv_logout=2131231211;
		public static int tv_message=2131231212;
		public static int tv_name=2131231213;
		public static int tv_num=2131231214;
		public static int tv_permissions=2131231215;
		public static int tv_personal_info=2131231216;
		public static int tv_placeholder=2131231217;
		public static int tv_privacy_policy=2131231218;
		public static int tv_protocol=2131231219;
		public static int tv_qnrtc=2131231220;
		public static int tv_refuse=2131231221;
		public static int tv_register=2131231222;
		public static int tv_reset_paddword=2131231223;
		public static int tv_residue_count=2131231224;
		public static int tv_sdk=2131231225;
		public static int tv_send=2131231226;
		public static int tv_sex=2131231227;
		public static int tv_status=2131231228;
		public static int tv_studied_count=2131231229;
		public static int tv_submit=2131231230;
		public static int tv_suggest_count=2131231231;
		public static int tv_time_range=2131231232;
		public static int tv_title=2131231233;
		public static int tv_to_permission_setting=2131231234;
		public static int tv_username=2131231236;
		public static int tv_version=2131231237;
		public static int tv_view_course=2131231238;
		public static int view_pager=2131231246;
		public static int view_read=2131231247;
		public static int web_view=2131231254;
		
	}
	
	public static final class layout{
		private layout(){}
	
		public static int activity_chat=2131427356;
		public static int activity_classroom=2131427357;
		public static int activity_guide=2131427358;
		public static int activity_image_pager=2131427359;
		public static int activity_login=2131427360;
		public static int activity_main=2131427361;
		public static int activity_permissions=2131427362;
		public static int activity_personal_info=2131427363;
		public static int activity_personal_info_index=2131427364;
		public static int activity_register=2131427365;
		public static int activity_reset_passwrod=2131427366;
		public static int activity_sdk_info=2131427367;
		public static int activity_setting=2131427368;
		public static int activity_studied_course=2131427369;
		public static int activity_suggest=2131427370;
		public static int activity_web=2131427371;
		public static int dialog_agreement=2131427390;
		public static int fragment_conversation=2131427391;
		public static int fragment_main_course=2131427392;
		public static int fragment_main_personal=2131427393;
		public static int item_conversation=2131427394;
		public static int item_course=2131427395;
		public static int item_course_header=2131427396;
		public static int item_image_pager=2131427397;
		public static int item_message_image_other=2131427398;
		public static int item_message_image_self=2131427399;
		public static int item_message_text_other=2131427400;
		public static int item_message_text_self=2131427401;
		public static int item_studied_course=2131427402;
		public static int layout_empty_list=2131427403;
		
	}
	
	public static final class mipmap{
		private mipmap(){}
	
		public static int icon_launcher=2131492864;
		public static int icon_launcher_foreground=2131492865;
		public static int icon_launcher_round=2131492866;
		
	}
	
	public static final class string{
		private string(){}
	
		public static int app_name=2131623964;
		public static int copyright=2131623977;
		public static int enterprise_phone=2131623978;
		public static int project_name=2131624072;
		
	}
	
	public static final class style{
		private style(){}
	
		public static int Base_Theme_TcArt=2131689587;
		public static int Theme_TcArt=2131690046;
		public static int Theme_TcArt_FullScreen=2131690047;
		
	}
	
	public static final class xml{
		private xml(){}
	
		public static int network_security_config=2131820544;
		
	}
	
}
