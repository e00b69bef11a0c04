package com.daldevel.sthealth.ui.health.activity;

import com.daldevel.sthealth.ui.zone.activity.AddMemberIDActivity;

/**
 * @Description: 添加家庭会员界面（由家庭会员管理打开）: the add-family-member screen of ui/zone.
 */
public class AddFamilyVIPActivity extends AddMemberIDActivity {
}
