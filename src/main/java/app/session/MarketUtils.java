/*
 * Builds display strings for markets and makes copies of market objects. The two formatting
 * methods read the application context from DalveNoApplication's singleton, so they work without a
 * caller-supplied Context. Each fills a string resource template with two values, each passed
 * through DialogUtils.getDisplayText. copyMarketList applies copyMarket to each element, so both
 * share the same copy rules.
 */
package app.session;

import android.app.Application;
import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.redmin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.DialogUtils;
import util.StringUtils;

public class MarketUtils {

  /**
   * Returns formatted market level name and market name
   *
   * @param market Market object
   * @return market level name and market name
   */
  public static String getMarketLevelAndName(MarketDTO market) {
    // Both parts start as null so that a null market, or a market without a level, still reaches
    // the formatter rather than returning early.
    String marketLevelName = null;
    String marketName = null;
    if (market != null) {
      marketLevelName = market.getMarketLevel() != null ? market.getMarketLevel().getMarketLevelName() : null;
      marketName = market.getMarketName();
    }
    Application app = DalveNoApplication.getInstance();
    Context context = app.getApplicationContext();
    // The two display texts fill the resource template in order, level first and name second;
    // Locale.US keeps the formatting the same whatever the device locale is.
    return String.format(Locale.US, context.getString(R.string.market_level_and_name_tv),
        DialogUtils.getDisplayText(context, marketLevelName),
        DialogUtils.getDisplayText(context, marketName));
  }

  /**
   * Returns a copy of the market
   *
   * @param source source object
   * @return cloned object
   */
  public static MarketDTO copyMarket(MarketDTO source) {
    if (source == null) {
      return null;
    }
    MarketDTO target;
    // The copy sets its id and name from the source; the level and parents below are rebuilt as
    // new objects, not shared with the source.
    target = new MarketDTO();
    target.setId(source.getId());
    target.setMarketName(source.getMarketName());
    MarketLevelDTO level = source.getMarketLevel();
    if (level != null) {
      // A fresh MarketLevelDTO carrying the id and level name means later edits to the copy's
      // level do not reach the source's level object.
      MarketLevelDTO t = new MarketLevelDTO();
      t.setId(level.getId());
      t.setMarketLevelName(level.getMarketLevelName());
      target.setMarketLevel(t);
    }
    List<MarketDTO> parent = source.getParentMarketList();
    // Parents are copied one level deep with id and name only. Null entries are skipped, so three
    // parents with one null give a two-item list. When StringUtils.isNotEmpty rejects the list,
    // the copy's parent list is left unset.
    if (StringUtils.isNotEmpty(parent)) {
      List<MarketDTO> updatedParent = new ArrayList<>();
      for (MarketDTO mkt : parent) {
        if (mkt != null) {
          MarketDTO t = new MarketDTO();
          t.setId(mkt.getId());
          t.setMarketName(mkt.getMarketName());
          updatedParent.add(t);
        }
      }
      target.setParentMarketList(updatedParent);
    }
    return target;
  }

  /**
   * Returns a copy of the list of markets
   *
   * @param sourceList list of source objects
   * @return list of cloned objects
   */
  public static List<MarketDTO> copyMarketList(List<MarketDTO> sourceList) {
    List<MarketDTO> targetList = null;
    // A null list returns null. A null element becomes a null entry at the same index, because
    // copyMarket returns null for it, so size and order match the source.
    if (sourceList != null) {
      targetList = new ArrayList<>();
      for (MarketDTO source : sourceList) {
        targetList.add(copyMarket(source));
      }
    }
    return targetList;
  }

  /**
   * Works like getMarketLevelAndName, but fills the name_and_code_tv template with the market name
   * first and the market code second.
   */
  public static String getNameAndCode(MarketDTO market) {
    String marketName = null;
    String marketCode = null;
    if (market != null) {
      marketName = market.getMarketName();
      marketCode = market.getMarketCode();
    }
    Application app = DalveNoApplication.getInstance();
    Context context = app.getApplicationContext();
    return String.format(Locale.US, context.getString(R.string.name_and_code_tv),
            DialogUtils.getDisplayText(context, marketName),
            DialogUtils.getDisplayText(context, marketCode));
  }
}
