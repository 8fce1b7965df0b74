package com.skt.ejb.sms.send.util;

import java.util.ArrayList;

/**
 * Growing list of strings for StringUtil.split; toArray gives them in the order added.
 */
public class StringArray {

	private ArrayList m_list = new ArrayList();

	public void add(String str) {
		m_list.add(str);
	}

	public String[] toArray() {
		return (String[]) m_list.toArray(new String[m_list.size()]);
	}
}
