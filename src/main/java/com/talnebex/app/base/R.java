package com.talnebex.app.base;

public final class R{
	private R(){}
	
	public static final class anim{
		private anim(){}
	
		public static int bottom_in=2130837516;
		public static int bottom_out=2130837517;
		public static int end_in=2130837534;
		public static int end_out=2130837535;
		public static int start_in=2130837540;
		public static int start_out=2130837541;
		public static int top_in=2130837542;
		public static int top_out=2130837543;
		
	}
	
}
