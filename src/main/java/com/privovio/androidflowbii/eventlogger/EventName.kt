/*
 * Holds string constants for analytics event names, grouped by screen or flow: tabs, stock
 * finding, the More menu, ad and trial-end dialogs, in-app purchase, strategy copying, the scan
 * screen and in-app review. Most values follow a Prefix_Action pattern whose prefix names the
 * group, while FROM and WHICH are lowercase keys. All of them are const, so each use site gets the
 * literal string at compile time.
 */
package com.privovio.androidflowbii.eventlogger

object EventName {
  const val TAB_FINDSTOCK = "Tab_FindStock"
  const val TAB_ADDLIST = "Tab_AddList"
  const val TAB_MORE = "Tab_More"

  // Finish FindStock-----------------------------------------------------------

  const val FINDSTOCK_EDITSTRATEGY = "FindStock_EditStrategy"
  /**
   * The logged strings keep the action in camel case after FindStock_, so a value differs from its
   * constant's name only in letter case.
   */
  const val FINDSTOCK_ADDSTRATEGY = "FindStock_AddStrategy"
  const val FINDSTOCK_SKYROCKET = "FindStock_Skyrocket"
  const val FINDSTOCK_SLUMP = "FindStock_Slump"
  const val FINDSTOCK_AMPLITUDESORT = "FindStock_AmplitudeSort"
  const val FINDSTOCK_APPRAISESORT = "FindStock_AppraiseSort"
  const val FINDSTOCK_PRICESORT = "FindStock_PriceSort"
  const val FINDSTOCK_NOTICE = "FindStock_Notice"
  const val FINDSTOCK_ENTERDETAIL = "FindStock_EnterDetail"
  const val FINDSTOCK_MARKETDIFFERENCE = "FindStock_MarketDifference"
  const val FINDSTOCK_ADDLIST = "FindStock_AddList"
  const val FINDSTOCK_LONG = "FindStock_Long"
  const val FINDSTOCK_SHORT = "FindStock_Short"
  const val FINDSTOCK_SHORTSQUEEZE = "FindStock_ShortSqueeze"
  const val FINDSTOCK_UPWARDCRASH = "FindStock_UpwardCrash"
  const val FINDSTOCK_SEARCH = "FindStock_Search"




  // Finish More-----------------------------------------------------------

  const val MORE_SHARE = "More_Share"
  const val MORE_RATE = "More_Rate"
  const val MORE_BIIYT = "More_BiiYT"
  const val MORE_BIILINE = "More_Biiline"
  const val MORE_BIIFB = "More_BiiFB"
  const val MORE_BIIFANPAGE = "More_BiiFanpage"
  const val MORE_TUTORIAL = "More_Tutorial"
  /**
   * MORE_UPGRATE and MORE_UPGRADE hold different strings, so analytics reports them as two
   * separate events.
   */
  const val MORE_UPGRATE = "More_Upgrate"
  const val MORE_UPGRADE = "More_Upgrade"

  // Finish AD window-----------------------------------------------------------

  const val ADWINDOW_CONFIRM = "ADwindow_Confirm"
  const val ADWINDOW_CANCEL = "ADwindow_Cancel"

  // Finish TrialEnd-------------------------------------------------------

  const val TRIAL_END_CONFIRM = "TrialEnd_Confirm"

  /**
   * The logged value is TrialEnd_NoBuy, not a Cancel string, so queries on analytics data must use
   * that text.
   */
  const val TRIAL_END_CANCEL = "TrialEnd_NoBuy"

  const val TRIAL_END_BUY = "TrialEnd_Buy"
  // Finish IAP-------------------------------------------------------

  const val IAP_SUCCESS = "IAP_Success"
  const val IAP_FAIL = "IAP_Fail"
  const val IAP_SUBSCRIBE = "IAP_Subscribe"
  const val IAP_PAGEFROM = "IAP_PageFrom"

  /**
   * These four events share the IAP_ prefix with the purchase outcomes above but end in a
   * FindStock action: strategy, stock, add-list and detail entry.
   */
  const val IAP_FINDSTOCK_STRATEGY = "IAP_FindStock_Strategy"
  const val IAP_FINDSTOCK_STOCK = "IAP_FindStock_Stock"
  const val IAP_FINDSTOCK_ADD_LIST = "IAP_FindStock_AddList"
  const val IAP_FINDSTOCK_ENTER_DETAIL = "IAP_FindStock_EnterDetail"


  // Finish CopyBII-------------------------------------------------------
  const val STRATEGY_COPYBII_N = "Strategy_CopyBii_N"
  /**
   * Across these ten events, only the suffix after Strategy_CopyBii_ varies.
   */
  const val STRATEGY_COPYBII_DOWNN = "Strategy_CopyBii_DownN"
  const val STRATEGY_COPYBII_V = "Strategy_CopyBii_V"
  const val STRATEGY_COPYBII_KILLLONG = "Strategy_CopyBii_KillLong"
  const val STRATEGY_COPYBII_KILLSHORT = "Strategy_CopyBii_KillShort"
  const val STRATEGY_COPYBII_A = "Strategy_CopyBii_A"
  const val STRATEGY_COPYBII_BIGSHORT = "Strategy_CopyBii_BigShort"
  const val STRATEGY_COPYBII_BIGLONG = "Strategy_CopyBii_BigLong"
  const val STRATEGY_COPYBII_BIGVOLUMEUP = "Strategy_CopyBii_BigVolumeUp"
  const val STRATEGY_COPYBII_BIGVOLUMEDOWN = "Strategy_CopyBii_BigVolumeDown"

  // Finish Scan-------------------------------------------------------

  //來自哪支股票
  const val FROM = "from"

  // 來自哪個戰略
  const val WHICH = "which"

  /**
   * Letter case in the Scan_ strings is irregular, as in Scan_Weekk and Scan_1Kswitch, so reuse
   * these constants rather than retyping the text.
   */
  const val SCAN_STAYTIME = "Scan_Staytime"
  const val SCAN_LEFTRIGHT = "Scan_LeftRight"

  const val SCAN_DAYK = "Scan_Dayk"
  const val SCAN_WEEKK = "Scan_Weekk"
  const val SCAN_TRANSACTIONDETAILS = "Scan_TransactionDetails"
  const val SCAN_RIVERLINE = "Scan_Riverline"

  // {size}
  const val SCAN_1K = "Scan_1k"
  /**
   * Together with Scan_1k, these are the size options named by the {size} note, and each is logged
   * as its own event rather than as a parameter.
   */
  const val SCAN_2K = "Scan_2k"
  const val SCAN_5K = "Scan_5k"
  const val SCAN_15K = "Scan_15k"

  const val SCAN_1KSWITCH = "Scan_1Kswitch"
  const val SCAN_10SWITCH = "Scan_10Switch"

  const val SCAN_FIVECOMMISSIONED = "Scan_FiveCommissioned"


  // Finish IAR---------------------------------

  const val IAR_INAPPREVIEWPOPUPFIRST = "IAR_InAppReviewPopupFirst"
  /**
   * The first review popup and every later one are logged under different names, and each of the
   * four answers below has its own event.
   */
  const val IAR_INAPPREVIEWPOPUPAFTERFIRST = "IAR_InAppReviewPopupAfterFirst"
  const val IAR_LIKE = "IAR_Like"
  const val IAR_SEEYOUNEXTTIME = "IAR_SeeYouNextTime"
  const val IAR_OPINION = "IAR_Opinion"
  const val IAR_DISLIKE = "IAR_Dislike"

  /**
   * Staytime has no prefix, so it never matches Scan_Staytime in analytics data.
   */
  const val STAY_TIME = "Staytime"
}
