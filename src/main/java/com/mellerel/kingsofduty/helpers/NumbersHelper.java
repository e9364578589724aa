package com.mellerel.kingsofduty.helpers;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.Locale;

public class NumbersHelper {
	
	@SuppressLint("DefaultLocale")
	public static String getOrdinalNumber(String noun, int n) {
		String s = "";
		if(Locale.getDefault().getLanguage().toLowerCase().contains("zh")) {
			s = "\u7b2c";
			// For n = 23: ones = 3 (the last digit) and tens = 2. A last digit of 0 adds no
			// character.
			int ones = (n % 100) % 10; //get the last digit
			int tens = ((n % 100) - ones) / 10; //get the first digit
			
			Log.d("Numbers", "First digit: " + tens);
			Log.d("Numbers", "Last digit: " + ones);
			
			//if large numbers, add necessary orders of tens (will only be 1 or 2 digit numbers)
			if(tens == 1)
				s = s + "\u5341";
			else if(tens > 1) //there is a 2nd digit
				s = s + getChineseNumber(tens) + "\u5341";
				
			s = s + getChineseNumber(ones);
			s = s + noun; //add at the end 
		} else {
			s = noun + " " + n;
		}
		
		return s;
	}
	
	@SuppressLint("DefaultLocale")
	public static String getCardinalNumber(String noun, int n) {
		String s = "";
		if(Locale.getDefault().getLanguage().toLowerCase().contains("zh")) {
			s = noun + n;
		} else {
			s = noun + " " + n;
		}
		return s;
	}
	
	private static String getChineseNumber(int n) {
		switch(n) {
			case 1:
				return "\u4e00";
			case 2:
				return "\u4e8c";
			case 3:
				return "\u4e09";
			case 4:
				return "\u56db";
			case 5:
				return "\u4e94";
			case 6:
				return "\u516d";
			case 7:
				return "\u4e03";
			case 8:
				return "\u516b";
			case 9:
				return "\u4e5d";
			case 10:
				return "\u5341";
		}
		return "";
	}
}
