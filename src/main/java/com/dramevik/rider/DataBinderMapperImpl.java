/*
 * Resolves data binding objects for the app's layouts by translating between three kinds of key:
 * R.layout resource ids, root-view tag strings, and numeric binding variable ids. getDataBinder
 * first maps a resource id to a local index from 1 to 24 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks that the view's tag is the exact expected string before constructing the matching
 * binding class. getLayoutId runs the opposite way, from tag string to resource id, and
 * convertBrIdToString turns a variable id into its name. Every table is filled once in a static
 * initializer and is only read afterwards, and collectDependencies supplies the further mappers
 * that cover layouts this class does not know.
 */
package com.dramevik.rider;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.databinding.ActivityAddRechargeBindingImpl;
import com.dramevik.rider.databinding.ActivityDepositRefundBindingImpl;
import com.dramevik.rider.databinding.ActivityEventDetailBindingImpl;
import com.dramevik.rider.databinding.ActivityHealthCardBindingImpl;
import com.dramevik.rider.databinding.ActivityLoginBindingImpl;
import com.dramevik.rider.databinding.ActivityMonthPerformanceBindingImpl;
import com.dramevik.rider.databinding.ActivityMyWalletBindingImpl;
import com.dramevik.rider.databinding.ActivityOrderDetailBindingImpl;
import com.dramevik.rider.databinding.ActivityPerformanceBindingImpl;
import com.dramevik.rider.databinding.ActivityRegisterInfoBindingImpl;
import com.dramevik.rider.databinding.ActivityTlSignBindingImpl;
import com.dramevik.rider.databinding.ActivityTlWithdrawalBindingImpl;
import com.dramevik.rider.databinding.FragmentMineBindingImpl;
import com.dramevik.rider.databinding.ItemAddTkRechargeBindingImpl;
import com.dramevik.rider.databinding.ItemEventsDetailBindingImpl;
import com.dramevik.rider.databinding.ItemEventsListBindingImpl;
import com.dramevik.rider.databinding.ItemGoodsInfosBindingImpl;
import com.dramevik.rider.databinding.ItemLogisticsBindingImpl;
import com.dramevik.rider.databinding.ItemOrderListBindingImpl;
import com.dramevik.rider.databinding.ItemOrderListHisBindingImpl;
import com.dramevik.rider.databinding.ItemRankBindingImpl;
import com.dramevik.rider.databinding.ItemTaskCenterBindingImpl;
import com.dramevik.rider.databinding.ItemTranLogBindingImpl;
import com.dramevik.rider.databinding.ItemWithdrawLogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance answers identically; all lookups read the static
 * tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is
   * reserved for "layout not handled here". Each constant must stay unique and must match a case
   * label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYADDRECHARGE = 1;

  private static final int LAYOUT_ACTIVITYDEPOSITREFUND = 2;

  private static final int LAYOUT_ACTIVITYEVENTDETAIL = 3;

  private static final int LAYOUT_ACTIVITYHEALTHCARD = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMONTHPERFORMANCE = 6;

  private static final int LAYOUT_ACTIVITYMYWALLET = 7;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 8;

  private static final int LAYOUT_ACTIVITYPERFORMANCE = 9;

  private static final int LAYOUT_ACTIVITYREGISTERINFO = 10;

  private static final int LAYOUT_ACTIVITYTLSIGN = 11;

  private static final int LAYOUT_ACTIVITYTLWITHDRAWAL = 12;

  private static final int LAYOUT_FRAGMENTMINE = 13;

  private static final int LAYOUT_ITEMADDTKRECHARGE = 14;

  private static final int LAYOUT_ITEMEVENTSDETAIL = 15;

  private static final int LAYOUT_ITEMEVENTSLIST = 16;

  private static final int LAYOUT_ITEMGOODSINFOS = 17;

  private static final int LAYOUT_ITEMLOGISTICS = 18;

  private static final int LAYOUT_ITEMORDERLIST = 19;

  private static final int LAYOUT_ITEMORDERLISTHIS = 20;

  private static final int LAYOUT_ITEMRANK = 21;

  private static final int LAYOUT_ITEMTASKCENTER = 22;

  private static final int LAYOUT_ITEMTRANLOG = 23;

  private static final int LAYOUT_ITEMWITHDRAWLOG = 24;

  /**
   * Keyed by R.layout resource id and valued by local index; the initial capacity of 24 equals the
   * number of put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each layout needs an entry here and a case in getDataBinder. If an entry is missing,
    // getDataBinder returns null for that layout instead of building its binding or reporting a
    // bad tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_recharge, LAYOUT_ACTIVITYADDRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deposit_refund, LAYOUT_ACTIVITYDEPOSITREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail, LAYOUT_ACTIVITYEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_card, LAYOUT_ACTIVITYHEALTHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_month_performance, LAYOUT_ACTIVITYMONTHPERFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_wallet, LAYOUT_ACTIVITYMYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_performance, LAYOUT_ACTIVITYPERFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_info, LAYOUT_ACTIVITYREGISTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tl_sign, LAYOUT_ACTIVITYTLSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tl_withdrawal, LAYOUT_ACTIVITYTLWITHDRAWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_tk_recharge, LAYOUT_ITEMADDTKRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_events_detail, LAYOUT_ITEMEVENTSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_events_list, LAYOUT_ITEMEVENTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_infos, LAYOUT_ITEMGOODSINFOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_logistics, LAYOUT_ITEMLOGISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list, LAYOUT_ITEMORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_list_his, LAYOUT_ITEMORDERLISTHIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rank, LAYOUT_ITEMRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_center, LAYOUT_ITEMTASKCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tran_log, LAYOUT_ITEMTRANLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_withdraw_log, LAYOUT_ITEMWITHDRAWLOG);
  }

  /**
   * Builds the binding for a single root view. It returns null when layoutId is not in the table,
   * throws RuntimeException when the view has no tag, and throws IllegalArgumentException when the
   * tag differs from the string expected for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_login yields 5 and reaches the LAYOUT_ACTIVITYLOGIN case,
    // while an unknown resource id yields 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an unknown layout returns null even
      // when its view has no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string, with the literal on the left of equals.
      // A tag of another type, or a string that differs in any character, fails the check instead
      // of throwing inside equals.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDRECHARGE: {
          if ("layout/activity_add_recharge_0".equals(tag)) {
            return new ActivityAddRechargeBindingImpl(component, view);
          }
          // A mismatched tag throws instead of returning null, so a view whose tag does not match
          // its layout fails here instead of being passed on; the message includes the tag that
          // was received.
          throw new IllegalArgumentException("The tag for activity_add_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEPOSITREFUND: {
          if ("layout/activity_deposit_refund_0".equals(tag)) {
            return new ActivityDepositRefundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deposit_refund is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTDETAIL: {
          if ("layout/activity_event_detail_0".equals(tag)) {
            return new ActivityEventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEALTHCARD: {
          if ("layout/activity_health_card_0".equals(tag)) {
            return new ActivityHealthCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMONTHPERFORMANCE: {
          if ("layout/activity_month_performance_0".equals(tag)) {
            return new ActivityMonthPerformanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_month_performance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYWALLET: {
          if ("layout/activity_my_wallet_0".equals(tag)) {
            return new ActivityMyWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAIL: {
          if ("layout/activity_order_detail_0".equals(tag)) {
            return new ActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERFORMANCE: {
          if ("layout/activity_performance_0".equals(tag)) {
            return new ActivityPerformanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_performance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERINFO: {
          if ("layout/activity_register_info_0".equals(tag)) {
            return new ActivityRegisterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTLSIGN: {
          if ("layout/activity_tl_sign_0".equals(tag)) {
            return new ActivityTlSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tl_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTLWITHDRAWAL: {
          if ("layout/activity_tl_withdrawal_0".equals(tag)) {
            return new ActivityTlWithdrawalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tl_withdrawal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDTKRECHARGE: {
          if ("layout/item_add_tk_recharge_0".equals(tag)) {
            return new ItemAddTkRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_tk_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTSDETAIL: {
          if ("layout/item_events_detail_0".equals(tag)) {
            return new ItemEventsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_events_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENTSLIST: {
          if ("layout/item_events_list_0".equals(tag)) {
            return new ItemEventsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_events_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODSINFOS: {
          if ("layout/item_goods_infos_0".equals(tag)) {
            return new ItemGoodsInfosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_goods_infos is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGISTICS: {
          if ("layout/item_logistics_0".equals(tag)) {
            return new ItemLogisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_logistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERLIST: {
          if ("layout/item_order_list_0".equals(tag)) {
            return new ItemOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERLISTHIS: {
          if ("layout/item_order_list_his_0".equals(tag)) {
            return new ItemOrderListHisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_list_his is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANK: {
          if ("layout/item_rank_0".equals(tag)) {
            return new ItemRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKCENTER: {
          if ("layout/item_task_center_0".equals(tag)) {
            return new ItemTaskCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANLOG: {
          if ("layout/item_tran_log_0".equals(tag)) {
            return new ItemTranLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tran_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWITHDRAWLOG: {
          if ("layout/item_withdraw_log_0".equals(tag)) {
            return new ItemWithdrawLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_withdraw_log is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP, since every switch
    // case either returns or throws; null means this mapper has no binding for the id.
    return null;
  }

  /**
   * Multi-root overload. Because the switch below is empty, it never returns a binding; its only
   * effects are returning null and throwing when a known layout's first view lacks a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This check runs before views[0] is read, so a null or zero-length array returns null instead
    // of raising an exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; tags on the remaining views are ignored.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, a known layout whose first view has a tag still falls through to the
      // null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout id. For example, "layout/item_rank_0" gives
   * R.layout.item_rank, while null, "layout/item_rank_1" or any other unlisted string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is kept boxed and checked before unboxing; returning the map result directly as
    // an int would throw NullPointerException for an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for localId, for example 7 gives "model" and 16 gives "vm";
   * SparseArray.get returns null for any id outside 0 to 16.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call holding two freshly constructed mappers: the data binding
   * library's base adapters mapper first, then the mapper from the other package. The capacity of
   * 2 matches the two add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.hgj.zenbemex.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class is initialized on its first use, so this table is built when
   * convertBrIdToString first runs and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 17 matches the entries below, whose ids run contiguously from 0 to 16 with names in
     * alphabetical order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 is the library's "_all" entry, which the data binding library uses to refer to all
      // properties at once instead of a single variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "context");
      sKeys.put(2, "ctx");
      sKeys.put(3, "dateFormat");
      sKeys.put(4, "edit");
      sKeys.put(5, "isYJ");
      sKeys.put(6, "loginParam");
      sKeys.put(7, "model");
      sKeys.put(8, "order");
      sKeys.put(9, "per");
      sKeys.put(10, "qsStatus");
      sKeys.put(11, "refundInfo");
      sKeys.put(12, "resCode");
      sKeys.put(13, "signInfo");
      sKeys.put(14, "step");
      sKeys.put(15, "tabIndex");
      sKeys.put(16, "vm");
    }
  }

  /**
   * The inverse of the tag checks in getDataBinder: each tag string here must be exactly the
   * literal that getDataBinder compares for the same layout. If one side is edited without the
   * other, getLayoutId and getDataBinder disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 24 matches the 24 tag strings below, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Every key ends in "_0", the same suffix that each case in getDataBinder expects on the
      // view's tag.
      sKeys.put("layout/activity_add_recharge_0", R.layout.activity_add_recharge);
      sKeys.put("layout/activity_deposit_refund_0", R.layout.activity_deposit_refund);
      sKeys.put("layout/activity_event_detail_0", R.layout.activity_event_detail);
      sKeys.put("layout/activity_health_card_0", R.layout.activity_health_card);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_month_performance_0", R.layout.activity_month_performance);
      sKeys.put("layout/activity_my_wallet_0", R.layout.activity_my_wallet);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_performance_0", R.layout.activity_performance);
      sKeys.put("layout/activity_register_info_0", R.layout.activity_register_info);
      sKeys.put("layout/activity_tl_sign_0", R.layout.activity_tl_sign);
      sKeys.put("layout/activity_tl_withdrawal_0", R.layout.activity_tl_withdrawal);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/item_add_tk_recharge_0", R.layout.item_add_tk_recharge);
      sKeys.put("layout/item_events_detail_0", R.layout.item_events_detail);
      sKeys.put("layout/item_events_list_0", R.layout.item_events_list);
      sKeys.put("layout/item_goods_infos_0", R.layout.item_goods_infos);
      sKeys.put("layout/item_logistics_0", R.layout.item_logistics);
      sKeys.put("layout/item_order_list_0", R.layout.item_order_list);
      sKeys.put("layout/item_order_list_his_0", R.layout.item_order_list_his);
      sKeys.put("layout/item_rank_0", R.layout.item_rank);
      sKeys.put("layout/item_task_center_0", R.layout.item_task_center);
      sKeys.put("layout/item_tran_log_0", R.layout.item_tran_log);
      sKeys.put("layout/item_withdraw_log_0", R.layout.item_withdraw_log);
    }
  }
}
