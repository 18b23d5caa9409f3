package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseDetailsBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.TcBean;
import com.minotor.app.bean.YHQBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.api2.PurchaseModel;

import java.util.List;

/**
 * Course details and checkout contract: packages, discounts, coupons, order and WeChat pay.
 */
public interface CourseDetailsContract {

  interface Presenter {

    void loadCouponList(Context context, String s);

    void loadCourse(Context context,String nid);

    void loadTcList(Context context);

    void loadPackage(Context context, String vid ,  String roundsId);

    /**
     * Callback.loadOrderDiscount takes weekId before vid, the reverse of this method. Both are
     * Strings, so a swap compiles.
     */
    void loadDiscount(Context context,String vid, String weekId);

    void loadCoupons(Context context, String id, String type);

    void loadCourseDetails(Context context,int period, String uid);

    void loadPrice(Context context,String uid);

    void applyCoupon(Context context,String nid, String uid);

    void createOrder(Context context,String uid, String nid, String number, List<String> picIdList);

    void submitOrder(Context context,String uid, String nid, String coupons, List<String> picIdList);

    /**
     * Takes uid, name, birth and isNew. Callback.submitPayment puts isNew first and adds vid and
     * weekId.
     */
    void requestWechatPay(Context context,String uid, String name, String birth, String isNew);
  }

  interface Callback {

    void loadPackages(String vid, PurchaseModel.PackageCallback packageCallback);

    void loadOrderDiscount(String weekId,String vid, PurchaseModel.OrderCallback orderCallback);

    /**
     * Needs a sex argument that Presenter.loadCoupons does not receive.
     */
    void loadCoupons(String id, String type, String sex, PurchaseModel.CouponCallback couponCallback);

    void submitPayment(String isNew,String uid, String name, String vid, String weekId,
        PurchaseModel.PayCallback payCallback);

  }

  /**
   * Errors are split per stage so each failure can be shown on its own. showOrderError and
   * showOrderError2 are separate hooks.
   */
  interface View2 extends BaseView {

    void showPriceError(String message);

    void showOrderError(String message);

    void showCouponError(String message);

    void showPayError(String message);

    void showTypeError(String message);

    void showWeekError(String message);

    void showCourseDetails(CourseDetailsBean course);

    void showPrice(PriceBean price);

    void showCoupon(YHQBean coupon);

    void showOrder(OrderBean order);

    void showError(String message);

    void showCouponCount(int count);

    void showPaySuccess(String message);

    void showPayFailure(String message);

    void showNotice(String message);

    void showDiscounts(List<ZKBean> zkBeanList);

    void showDetailsError(String message);

    void showTcList(List<TcBean> tcBeanList);

    void showWarning(String message);

    void showApplyError(String message);

    void showOrderError2(String message);

    void showZeroError(String message);

    void showRequestError(String message);
  }

}
