package com.group.nerva.uaehandball;

/**
 * Board screen with two tabs: the board of directors (2221) and the committees (4400), made as LawsActivity is.
 */
public class BoardActivity extends LawsActivity {
	{
		pages = new int[] {2221, 4400};
		titlesEn = R.array.board_titles_en;
		titlesAr = R.array.board_titles_ar;
		titleEn = "Board of Directors";
		titleAr = "مجلس الإدارة";
	}
}
