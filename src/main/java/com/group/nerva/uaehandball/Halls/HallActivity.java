package com.group.nerva.uaehandball.Halls;

import com.group.nerva.uaehandball.Clubs.ClubActivity;

/**
 * A hall picked in the Halls grid. The grid lists the same getclubs items as the Clubs grid and
 * passes the same extras (menu_id, detailID, detailName), so the hall opens ClubActivity's tabs.
 */
public class HallActivity extends ClubActivity {
}
