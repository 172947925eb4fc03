package com.example.tools;

public final class R {
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f07002b;
		public static final int activity_vertical_margin=0x7f07002c;
	}
	public static final class drawable {
		public static final int ic_launcher=0x7f020059;
	}
	public static final class id {
		public static final int action_settings=0x7f0900c4;
	}
	public static final class layout {
		public static final int activity_main=0x7f03001a;
	}
	public static final class menu {
		public static final int main=0x7f0d0001;
	}
	public static final class string {
		public static final int action_settings=0x7f0a0012;
		public static final int app_name=0x7f0a0010;
		public static final int hello_world=0x7f0a0011;
	}
}
