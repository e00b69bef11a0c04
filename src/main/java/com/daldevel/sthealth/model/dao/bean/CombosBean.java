/*
 * Groups a list of Combos with a share name, a share description and protocol text as plain public
 * fields; it has no logic.
 */
package com.daldevel.sthealth.model.dao.bean;

import com.daldevel.sthealth.model.net.bean.Combos;

import java.util.List;

/**
 * 套餐多分享的本地缓存类
 */
public class CombosBean {

   public List<Combos> comboList;
   public String shareComboName;
   public String shareComboDesc;
   public String shareProtocolDesc;
}
