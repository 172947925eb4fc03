// Stand-in for the ZHConverter traditional/simplified Chinese converter, handing on to zhconverter 0.0.4.
package com.spreada.utils.chinese;

import com.github.nobodxbodon.zhconverter.简繁转换类;

public class ZHConverter {

	/** type 0 converts to traditional Chinese, 1 to simplified; other types return the text. */
	public static String convert(String text, int type) {
		if (text == null) {
			return null;
		}
		if (type == 0) {
			return 简繁转换类.转换(text, 简繁转换类.目标.繁体);
		}
		if (type == 1) {
			return 简繁转换类.转换(text, 简繁转换类.目标.简体);
		}
		return text;
	}
}
