/*
 * Maps layout resource ids and view tags to data-binding classes for twelve layouts. A layout id
 * is first turned into a local code from 1 to 12 through layoutCodes. getDataBinder then reads the
 * root view's tag and builds the binding class whose tag string matches, with a separate class for
 * the layout-land form of seven of the layouts. getLayoutId runs the other way, from a tag string
 * back to the layout id, and convertBrIdToString turns binding variable ids into names. The tag
 * strings in InnerLayoutIdLookup and in the switch must stay in step, or a tag one side accepts is
 * rejected by the other.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.auth.ui.binding.AppUpdateBindingImpl;
import com.fenvozo.auth.ui.binding.LoginBindingImpl;
import com.fenvozo.auth.ui.binding.LoginItemBindingImpl;
import com.fenvozo.auth.ui.binding.ManageAccountBindingImpl;
import com.fenvozo.auth.ui.binding.TransferCharacterBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by Layout id, valued by local code 1 to 12. SparseIntArray.get returns 0 for a key that
   * is not present, and getDataBinder reads that 0 as "not one of these layouts". The capacity of
   * 12 matches the twelve entries.
   */
  private static final android.util.SparseIntArray layoutCodes = new android.util.SparseIntArray(12);

  static {
    // Each code must match its case label in getDataBinder; code 3, for instance, is the login
    // layout, and case 3 builds its bindings.
    layoutCodes.put(Layout.stove_auth_ui_app_update, 1);
    layoutCodes.put(Layout.stove_auth_ui_link_item, 2);
    layoutCodes.put(Layout.stove_auth_ui_login, 3);
    layoutCodes.put(Layout.stove_auth_ui_login_item, 4);
    layoutCodes.put(Layout.stove_auth_ui_maintenance, 5);
    layoutCodes.put(Layout.stove_auth_ui_manage_account, 6);
    layoutCodes.put(Layout.stove_auth_ui_progress, 7);
    layoutCodes.put(Layout.stove_auth_ui_progress_for_title_exist, 8);
    layoutCodes.put(Layout.stove_auth_ui_sanction, 9);
    layoutCodes.put(Layout.stove_auth_ui_terms_of_service_item, 10);
    layoutCodes.put(Layout.stove_auth_ui_transfer_character, 11);
    layoutCodes.put(Layout.stove_auth_ui_withdraw_completed, 12);
  }

  /**
   * Builds a new one-element list on each call, holding a fresh mapper from the androidx base
   * adapters package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup: 0 gives "_all" and 1 gives "data". Any other id gives null,
   * because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns null when layoutId is not in layoutCodes and throws RuntimeException when the view has
   * no tag. It throws IllegalArgumentException when the tag matches none of that layout's strings.
   * Example: layoutId stove_auth_ui_login with tag "layout-land/stove_auth_ui_login_0" gives code
   * 3, and case 3 returns a LoginBinding2. The tag "layout/stove_auth_ui_login_0" returns a
   * LoginBindingImpl instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Zero means the layout is not in the table, so the tag is never read and the method falls
    // through to return null.
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // The tag alone picks between the orientation variants below, so a view without one cannot
      // be matched to any binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Tags are compared with String.equals, so a match must be exact and case-sensitive. Within
      // a case the two strings differ, so the order of the checks does not change the result.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/stove_auth_ui_app_update_0".equals(tag)) {
            return new AppUpdateBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_app_update_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.AppUpdateLegacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_app_update is invalid. Received: " + tag);
        }
        // Layouts with one tag string accept only the plain layout/ form here. A layout-land tag
        // for them ends in the exception.
        case  2: {
          if ("layout/stove_auth_ui_link_item_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.ProgressTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_link_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout-land/stove_auth_ui_login_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.LoginBinding2(component, view);
          }
          if ("layout/stove_auth_ui_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_login is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/stove_auth_ui_login_item_0".equals(tag)) {
            return new LoginItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_login_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout-land/stove_auth_ui_maintenance_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.MaintenanceBindingImpl2(component, view);
          }
          if ("layout/stove_auth_ui_maintenance_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.MaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_maintenance is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/stove_auth_ui_manage_account_0".equals(tag)) {
            return new ManageAccountBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_manage_account_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.ManageAccountBindingAltImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_manage_account is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/stove_auth_ui_progress_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.ProgressBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_progress is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/stove_auth_ui_progress_for_title_exist_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.TitleExistProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_progress_for_title_exist is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout-land/stove_auth_ui_sanction_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.SanctionBindingImpl2(component, view);
          }
          if ("layout/stove_auth_ui_sanction_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.SanctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_sanction is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/stove_auth_ui_terms_of_service_item_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.TermsOfServiceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_terms_of_service_item is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/stove_auth_ui_transfer_character_0".equals(tag)) {
            return new TransferCharacterBindingImpl(component, view);
          }
          if ("layout-land/stove_auth_ui_transfer_character_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.WithdrawTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_transfer_character is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout-land/stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.WithdrawConfirmAltBinding(component, view);
          }
          if ("layout/stove_auth_ui_withdraw_completed_0".equals(tag)) {
            return new com.fenvozo.auth.ui.binding.WithdrawConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_auth_ui_withdraw_completed is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutCodes had no entry for layoutId, since every case above either
    // returns a binding or throws.
    return null;
  }

  /**
   * Reads the tag of the first view only, and only to require that it is non-null for a known
   * layout. For every code in layoutCodes it then returns null, as it also does for a null or
   * empty array and for an unknown layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag matching in getDataBinder: the plain and layout-land tags of a layout map
   * to the same Layout id, so both login tags give stove_auth_ui_login. A null tag, or one not in
   * the map, gives 0 rather than an exception.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes first because unboxing a null Integer would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names of the binding variable ids, indexed by id; with two entries, the only ids that resolve
   * are 0 and 1.
   */
  public static class InnerBrLookup {
    public static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Nineteen tag strings, one per orientation variant of the twelve layouts. An initial capacity
     * of 19 rounds up to a table of 32 with a resize threshold of 24 at the default load factor of
     * 0.75, so filling it never triggers a resize.
     */
    public static final java.util.HashMap<String,Integer> sKeys = new java.util.HashMap<String,Integer>(19);
    static {
      // Every key here has a matching equals check in getDataBinder's switch, 19 on each side.
      // Adding a key without a branch there would let getLayoutId accept a tag that getDataBinder
      // then rejects with IllegalArgumentException.
      sKeys.put("layout/stove_auth_ui_app_update_0", Layout.stove_auth_ui_app_update);
      sKeys.put("layout-land/stove_auth_ui_app_update_0", Layout.stove_auth_ui_app_update);
      sKeys.put("layout/stove_auth_ui_link_item_0", Layout.stove_auth_ui_link_item);
      sKeys.put("layout-land/stove_auth_ui_login_0", Layout.stove_auth_ui_login);
      sKeys.put("layout/stove_auth_ui_login_0", Layout.stove_auth_ui_login);
      sKeys.put("layout/stove_auth_ui_login_item_0", Layout.stove_auth_ui_login_item);
      sKeys.put("layout-land/stove_auth_ui_maintenance_0", Layout.stove_auth_ui_maintenance);
      sKeys.put("layout/stove_auth_ui_maintenance_0", Layout.stove_auth_ui_maintenance);
      sKeys.put("layout/stove_auth_ui_manage_account_0", Layout.stove_auth_ui_manage_account);
      sKeys.put("layout-land/stove_auth_ui_manage_account_0", Layout.stove_auth_ui_manage_account);
      sKeys.put("layout/stove_auth_ui_progress_0", Layout.stove_auth_ui_progress);
      sKeys.put("layout/stove_auth_ui_progress_for_title_exist_0", Layout.stove_auth_ui_progress_for_title_exist);
      sKeys.put("layout-land/stove_auth_ui_sanction_0", Layout.stove_auth_ui_sanction);
      sKeys.put("layout/stove_auth_ui_sanction_0", Layout.stove_auth_ui_sanction);
      sKeys.put("layout/stove_auth_ui_terms_of_service_item_0", Layout.stove_auth_ui_terms_of_service_item);
      sKeys.put("layout/stove_auth_ui_transfer_character_0", Layout.stove_auth_ui_transfer_character);
      sKeys.put("layout-land/stove_auth_ui_transfer_character_0", Layout.stove_auth_ui_transfer_character);
      sKeys.put("layout-land/stove_auth_ui_withdraw_completed_0", Layout.stove_auth_ui_withdraw_completed);
      sKeys.put("layout/stove_auth_ui_withdraw_completed_0", Layout.stove_auth_ui_withdraw_completed);
    }
  }
}
