package com.talnebex.app.base;

public final class R{
	private R(){}
	
	public static final class anim{
		private anim(){}
	
		public static int bottom_in=2130771980;
		public static int bottom_out=2130771981;
		public static int end_in=2130771998;
		public static int end_out=2130771999;
		public static int start_in=2130772004;
		public static int start_out=2130772005;
		public static int top_in=2130772006;
		public static int top_out=2130772007;
		
	}
	
}
