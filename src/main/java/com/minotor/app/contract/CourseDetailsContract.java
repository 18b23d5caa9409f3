/*
 * Declares the course purchase flow: details, packages, discounts, coupons, vouchers, pricing,
 * order creation, phone binding and an evaluation form. Every Presenter method takes an Android
 * Context first and returns void. The Callback methods instead end with a PurchaseModel listener,
 * so their results arrive only through that listener. View2 pairs data outputs such as
 * CourseDetailsBean, PriceBean, YHQBean and OrderBean with many single-String error and status
 * methods.
 */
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

public interface CourseDetailsContract {

  interface Presenter {

    void loadCareer(Context context, String s);

    void loadDiscounts(Context context,String nid);

    void loadPackages(Context context);

    void loadCourseDetails(Context context, String vid ,  String roundsId);

    void sendCode(Context context,String vid, String weekId);

    void bindPhone(Context context, String id, String type);

    void loadCoupons(Context context,int period, String uid);

    void sendSmsCode(Context context,String uid);

    void loadVouchers(Context context,String nid, String uid);

    /**
     * createOrder and loadPrice share uid, nid and a List<String> of pic ids. They differ only in
     * the third String, which is number here and coupons in loadPrice.
     */
    void createOrder(Context context,String uid, String nid, String number, List<String> picIdList);

    void loadPrice(Context context,String uid, String nid, String coupons, List<String> picIdList);

    void submitEvaluation(Context context,String uid, String name, String birth, String isNew);
  }

  interface Callback {

    /**
     * The Presenter's loadPackages takes only a Context, but this one takes a vid and reports
     * through PurchaseModel.PackageCallback.
     */
    void loadPackages(String vid, PurchaseModel.PackageCallback packageCallback);

    void loadOrderDiscount(String weekId,String vid, PurchaseModel.OrderCallback orderCallback);

    void loadCoupons(String id, String type, String sex, PurchaseModel.CouponCallback couponCallback);

    /**
     * The argument order is isNew, uid, name, vid, weekId. Because all five are Strings, a swapped
     * pair still compiles.
     */
    void submitPayment(String isNew,String uid, String name, String vid, String weekId,
        PurchaseModel.PayCallback payCallback);

  }

  interface View2 extends BaseView {

    void handleDiscountError(String message);

    void handleOrderError(String message);

    void showNoCoupon(String message);

    void onSubmitError(String message);

    void handleTagError(String message);

    void clearDiscounts(String message);

    void showCourseDetails(CourseDetailsBean course);

    void showPrice(PriceBean price);

    void showCouponInfo(YHQBean coupon);

    void showOrderCreated(OrderBean order);

    void handleLoadError(String message);

    void showCouponCount(int count);

    void dispatchPayParams(String message);

    void onCheckError(String message);

    void showToastMessage(String message);

    void showDiscountTags(List<ZKBean> zkBeanList);

    void handleNameError(String message);

    void setCourses(List<TcBean> tcBeanList);

    void onUserNameLoaded(String message);

    void showDiscountError(String message);

    void onBindPhoneSuccess(String message);

    void onDiscountApplied(String message);

    void onRequestError(String message);
  }

}
