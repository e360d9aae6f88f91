/*
 * Wires a ParentActivty's view fields and click handlers to the views in its layout, and later
 * undoes that wiring. bind looks up each id through the Finder, casts it to the field's type and
 * stores it on the target. For clickable ids it also installs a debouncing listener that calls the
 * matching target method. Every view that gets a listener is also recorded on an InnerUnbinder,
 * which bind returns, so that unbind can detach those listeners and null every field. bind must
 * finish before any field is read, and the returned unbinder can be unbound only once.
 */
package com.valrelio.valrelio.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.ScrollableViewPager;

/**
 * Generic over T so subclasses of ParentActivty reuse the same bindings; every field named here
 * must exist on the target and every id must exist in the layout.
 */
public class ParentActivty$$ViewBinder<T extends ParentActivty> implements ViewBinder<T> {
  /**
   * Each findRequiredView throws, naming the quoted field or method, when the id is missing. One
   * missing id therefore aborts the whole bind, leaving the target with only the fields assigned
   * before it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each view that carries a listener can be recorded on it as soon as it is
    // found.
    InnerUnbinder unbinder = createUnbinder(target);
    // Reused for each id that needs both a field and a listener, because the raw View must be kept
    // for the unbinder.
    View view;
    // castView converts the found View to the declared field type; a layout element of another
    // type fails here, with the quoted description in the error.
    target.rewardsContainer = finder.castView(finder.findRequiredView(source, R.id.rewardsContainer, "field 'rewardsContainer'"), R.id.rewardsContainer, "field 'rewardsContainer'");
    target.mTabScroller = finder.castView(finder.findRequiredView(source, R.id.tabScroller, "field 'mTabScroller'"), R.id.tabScroller, "field 'mTabScroller'");
    target.tabIcon1 = finder.castView(finder.findRequiredView(source, R.id.tabIcon1, "field 'tabIcon1'"), R.id.tabIcon1, "field 'tabIcon1'");
    target.tabIcon2 = finder.castView(finder.findRequiredView(source, R.id.tabIcon2, "field 'tabIcon2'"), R.id.tabIcon2, "field 'tabIcon2'");
    target.tabIcon3 = finder.castView(finder.findRequiredView(source, R.id.tabIcon3, "field 'tabIcon3'"), R.id.tabIcon3, "field 'tabIcon3'");
    target.tabIcon4 = finder.castView(finder.findRequiredView(source, R.id.tabIcon4, "field 'tabIcon4'"), R.id.tabIcon4, "field 'tabIcon4'");
    target.tabIcon5 = finder.castView(finder.findRequiredView(source, R.id.tabIcon5, "field 'tabIcon5'"), R.id.tabIcon5, "field 'tabIcon5'");
    target.tabText1 = finder.castView(finder.findRequiredView(source, R.id.tabText1, "field 'tabText1'"), R.id.tabText1, "field 'tabText1'");
    target.tabText2 = finder.castView(finder.findRequiredView(source, R.id.tabText2, "field 'tabText2'"), R.id.tabText2, "field 'tabText2'");
    target.tabText3 = finder.castView(finder.findRequiredView(source, R.id.tabText3, "field 'tabText3'"), R.id.tabText3, "field 'tabText3'");
    target.tabText4 = finder.castView(finder.findRequiredView(source, R.id.tabText4, "field 'tabText4'"), R.id.tabText4, "field 'tabText4'");
    target.tabText5 = finder.castView(finder.findRequiredView(source, R.id.tabText5, "field 'tabText5'"), R.id.tabText5, "field 'tabText5'");
    target.loadingView = finder.castView(finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
    target.loadingText = finder.castView(finder.findRequiredView(source, R.id.loadingText, "field 'loadingText'"), R.id.loadingText, "field 'loadingText'");
    target.initialLoader = finder.castView(finder.findRequiredView(source, R.id.initialLoader, "field 'initialLoader'"), R.id.initialLoader, "field 'initialLoader'");
    target.tabView = finder.castView(finder.findRequiredView(source, R.id.tabView, "field 'tabView'"), R.id.tabView, "field 'tabView'");
    target.mListBlocker = finder.castView(finder.findRequiredView(source, R.id.listBlocker, "field 'mListBlocker'"), R.id.listBlocker, "field 'mListBlocker'");
    target.mainParent = finder.castView(finder.findRequiredView(source, R.id.mainParent, "field 'mainParent'"), R.id.mainParent, "field 'mainParent'");
    // This id backs both a field and a click method, so the found view is held in view, cast for
    // the field, recorded on the unbinder, and given a listener.
    view = finder.findRequiredView(source, R.id.logoutOptions, "field 'logoutOptions' and method 'logoutOptions'");
    target.logoutOptions = finder.castView(view, R.id.logoutOptions, "field 'logoutOptions'");
    // Kept so unbind can remove this listener later.
    unbinder.logoutOptionsView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap calls logoutOptions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the listener keeps a reference
        // to the activity until unbind detaches it.
        target.logoutOptions();
      }
    });
    // The field and handler names differ here: a click on popoutBtn calls viewCollection.
    view = finder.findRequiredView(source, R.id.popoutBtn, "field 'popoutBtn' and method 'viewCollection'");
    target.popoutBtn = finder.castView(view, R.id.popoutBtn, "field 'popoutBtn'");
    unbinder.popoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCollection();
      }
    });
    target.popoutDescription = finder.castView(finder.findRequiredView(source, R.id.popoutDescription, "field 'popoutDescription'"), R.id.popoutDescription, "field 'popoutDescription'");
    target.popoutImage = finder.castView(finder.findRequiredView(source, R.id.popoutImage, "field 'popoutImage'"), R.id.popoutImage, "field 'popoutImage'");
    target.popoutTitle = finder.castView(finder.findRequiredView(source, R.id.popoutTitle, "field 'popoutTitle'"), R.id.popoutTitle, "field 'popoutTitle'");
    target.popoutHolder = finder.castView(finder.findRequiredView(source, R.id.popoutHolder, "field 'popoutHolder'"), R.id.popoutHolder, "field 'popoutHolder'");
    target.mHeaderTitle = finder.castView(finder.findRequiredView(source, R.id.headerTitle, "field 'mHeaderTitle'"), R.id.headerTitle, "field 'mHeaderTitle'");
    target.valrelioHeader = finder.castView(finder.findRequiredView(source, R.id.valrelioHeader, "field 'valrelioHeader'"), R.id.valrelioHeader, "field 'valrelioHeader'");
    // No castView: the field is a plain View, so the found view is assigned directly.
    target.tabViewSep = finder.findRequiredView(source, R.id.tabViewSep, "field 'tabViewSep'");
    target.mainHolder = finder.castView(finder.findRequiredView(source, R.id.mainHolder, "field 'mainHolder'"), R.id.mainHolder, "field 'mainHolder'");
    target.mMenuList = finder.castView(finder.findRequiredView(source, R.id.menuList, "field 'mMenuList'"), R.id.menuList, "field 'mMenuList'");
    target.mMenuHolder = finder.castView(finder.findRequiredView(source, R.id.menuHolder, "field 'mMenuHolder'"), R.id.menuHolder, "field 'mMenuHolder'");
    // The unbinder field for this view is openCloseMenuView, not named after the target field
    // mOpenCloseMenuBtn.
    view = finder.findRequiredView(source, R.id.openCloseMenuBtn, "field 'mOpenCloseMenuBtn' and method 'openCloseMenu'");
    target.mOpenCloseMenuBtn = finder.castView(view, R.id.openCloseMenuBtn, "field 'mOpenCloseMenuBtn'");
    unbinder.openCloseMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCloseMenu();
      }
    });
    target.mNavigationBtn = finder.castView(finder.findRequiredView(source, R.id.navigationBtn, "field 'mNavigationBtn'"), R.id.navigationBtn, "field 'mNavigationBtn'");
    target.mBrandLogo = finder.castView(finder.findRequiredView(source, R.id.brandLogo, "field 'mBrandLogo'"), R.id.brandLogo, "field 'mBrandLogo'");
    view = finder.findRequiredView(source, R.id.settingsBtn, "field 'settingsBtn' and method 'viewSettings'");
    target.settingsBtn = finder.castView(view, R.id.settingsBtn, "field 'settingsBtn'");
    unbinder.settingsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSettings();
      }
    });
    target.settingsLogo = finder.castView(finder.findRequiredView(source, R.id.settingsLogo, "field 'settingsLogo'"), R.id.settingsLogo, "field 'settingsLogo'");
    target.previewImage = finder.castView(finder.findRequiredView(source, R.id.previewImage, "field 'previewImage'"), R.id.previewImage, "field 'previewImage'");
    // Field and id differ: mainCard is bound to the parentCardView id.
    target.mainCard = finder.castView(finder.findRequiredView(source, R.id.parentCardView, "field 'mainCard'"), R.id.parentCardView, "field 'mainCard'");
    target.munRecycler = finder.castView(finder.findRequiredView(source, R.id.munRecycler, "field 'munRecycler'"), R.id.munRecycler, "field 'munRecycler'");
    // The id is spelled blockVIEW in the resources while the field is blockView.
    target.blockView = finder.castView(finder.findRequiredView(source, R.id.blockVIEW, "field 'blockView'"), R.id.blockVIEW, "field 'blockView'");
    target.cartTotal = finder.castView(finder.findRequiredView(source, R.id.cartTotal, "field 'cartTotal'"), R.id.cartTotal, "field 'cartTotal'");
    target.cardView = finder.castView(finder.findRequiredView(source, R.id.cardView, "field 'cardView'"), R.id.cardView, "field 'cardView'");
    target.loadingImage = finder.castView(finder.findRequiredView(source, R.id.loadingImage, "field 'loadingImage'"), R.id.loadingImage, "field 'loadingImage'");
    // closeBanner has no field on the target; the unbinder field is the only reference kept to it,
    // and it is needed to detach its listener.
    view = finder.findRequiredView(source, R.id.closeBanner, "method 'closeBannerNow'");
    unbinder.closeBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBannerNow();
      }
    });
    // The five tab actions bind only click methods, tabActionN calling selectTabN; the tab icons
    // and texts bound earlier are separate views.
    view = finder.findRequiredView(source, R.id.tabAction1, "method 'selectTab1'");
    unbinder.tabAction1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab1();
      }
    });
    view = finder.findRequiredView(source, R.id.tabAction2, "method 'selectTab2'");
    unbinder.tabAction2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab2();
      }
    });
    view = finder.findRequiredView(source, R.id.tabAction3, "method 'selectTab3'");
    unbinder.tabAction3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab3();
      }
    });
    view = finder.findRequiredView(source, R.id.tabAction4, "method 'selectTab4'");
    unbinder.tabAction4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab4();
      }
    });
    view = finder.findRequiredView(source, R.id.tabAction5, "method 'selectTab5'");
    unbinder.tabAction5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab5();
      }
    });
    // The caller must keep this to clear the bindings later.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, plus each view that received a listener in bind.
   */
  protected static class InnerUnbinder<T extends ParentActivty> implements Unbinder {
    /**
     * Becomes null after unbind; that null is what marks the bindings as cleared.
     */
    private T target;

    /**
     * These ten view fields are all read in unbind(T), so unbinding relies on a bind that ran to
     * the end.
     */
    View closeBannerView;

    View logoutOptionsView;

    View openCloseMenuView;

    View popoutBtnView;

    View settingsBtnView;

    View tabAction1View;

    View tabAction2View;

    View tabAction3View;

    View tabAction4View;

    View tabAction5View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, since the overload needs the reference.
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind set and removes all ten click listeners, so later clicks no longer
     * call into the activity.
     */
    protected void unbind(T target) {
      target.rewardsContainer = null;
      target.mTabScroller = null;
      target.tabIcon1 = null;
      target.tabIcon2 = null;
      target.tabIcon3 = null;
      target.tabIcon4 = null;
      target.tabIcon5 = null;
      target.tabText1 = null;
      target.tabText2 = null;
      target.tabText3 = null;
      target.tabText4 = null;
      target.tabText5 = null;
      target.loadingView = null;
      target.loadingText = null;
      target.initialLoader = null;
      target.tabView = null;
      target.mListBlocker = null;
      target.mainParent = null;
      logoutOptionsView.setOnClickListener(null);
      target.logoutOptions = null;
      popoutBtnView.setOnClickListener(null);
      target.popoutBtn = null;
      target.popoutDescription = null;
      target.popoutImage = null;
      target.popoutTitle = null;
      target.popoutHolder = null;
      target.mHeaderTitle = null;
      target.valrelioHeader = null;
      target.tabViewSep = null;
      target.mainHolder = null;
      target.mMenuList = null;
      target.mMenuHolder = null;
      openCloseMenuView.setOnClickListener(null);
      target.mOpenCloseMenuBtn = null;
      target.mNavigationBtn = null;
      target.mBrandLogo = null;
      settingsBtnView.setOnClickListener(null);
      target.settingsBtn = null;
      target.settingsLogo = null;
      target.previewImage = null;
      target.mainCard = null;
      target.munRecycler = null;
      target.blockView = null;
      target.cartTotal = null;
      target.cardView = null;
      target.loadingImage = null;
      // These six views have no target field, so only their listeners are cleared.
      closeBannerView.setOnClickListener(null);
      tabAction1View.setOnClickListener(null);
      tabAction2View.setOnClickListener(null);
      tabAction3View.setOnClickListener(null);
      tabAction4View.setOnClickListener(null);
      tabAction5View.setOnClickListener(null);
    }
  }
}
