/*
 * Serves a course purchase screen: course details, packages, coupons, vouchers, discounts, price,
 * order creation, payment submission, phone binding and SMS codes. Most methods first read the
 * token with AppHelper.getToken; when the token is empty, they report a "please log in first"
 * message to a view method instead of making the request. loadCourseDetails and sendSmsCode skip
 * that check. The shared PurchaseModel handles payment, packages, vouchers and discounts, while
 * the other calls build a new request object each time. Nothing is stored between calls; every
 * request takes all its inputs as arguments.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.AccountApi;
import com.minotor.app.api2.BindPhoneApi;
import com.minotor.app.api2.CourseOrderRepository;
import com.minotor.app.api2.NameRepository;
import com.minotor.app.api2.OrderPresenter;
import com.minotor.app.api2.PurchaseModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.CourseDetailsBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.SetCarreerBean;
import com.minotor.app.bean.TcBean;
import com.minotor.app.bean.YHQBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.CourseDetailsContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class OrderPresenter5 extends BasePresenter<CourseDetailsContract.View2> implements CourseDetailsContract.Presenter {

    /**
     * Shared by submitEvaluation, loadPackages, loadVouchers and loadDiscounts; the other methods
     * create their own request objects.
     */
    PurchaseModel model = new PurchaseModel();

    @Override
    public void loadCourseDetails(Context context, String sharedCoding, String sharedId) {
        // Unlike the other methods, this one reads the token from SpUtils under "token",
        // defaulting to an empty string. The request is sent even when the token is empty.
        String token = (String) SpUtils.get("token", "");
        // A new CourseOrderRepository is built per call. The details go to showCourseDetails, and
        // failures go to handleLoadError, the same error method loadPackages uses.
        CourseOrderRepository businessModel = new CourseOrderRepository();
        businessModel.requestCourse(token, sharedCoding, sharedId, new CourseOrderRepository.CourseDetailsCallback() {
            @Override
            public void onCourseDetails(CourseDetailsBean response) {
                // Every callback in this class rechecks getView() because the response comes after
                // the call returns; when getView() is null, the result is discarded.
                if (getView() != null) {
                    getView().showCourseDetails(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().handleLoadError(error);
                }
            }
        });
    }

    @Override
    public void submitEvaluation(Context context, String grade1, String grade2, String comment, String smsCode) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // grade1, grade2, comment and smsCode are passed straight to submitPayment, and on
            // success the raw response string goes to dispatchPayParams.
            model.submitPayment(token, grade1, grade2, comment, smsCode, new PurchaseModel.PayCallback() {
                @Override
                public void onPaySuccess(String response) {
                    if (getView() != null) {
                        getView().dispatchPayParams(response);
                    }
                }

                @Override
                public void onPayError(String error) {
                    if (getView() != null) {
                        getView().onSubmitError(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().onSubmitError("请先登录");
        }
    }

    @Override
    public void sendCode(Context context, String mobile, String code) {
        String token = AppHelper.getToken(context);
        // Changes the mobile through AccountApi.changeMobile with the same token, mobile and code
        // check order as ModifyPhonePresenter.login. Every outcome except success lands in
        // showToastMessage.
        if (StringUtils.isNotEmpty(token)) {
            // An empty mobile is reported before the code is checked, so when both are empty only
            // the empty-phone message is shown.
            if (StringUtils.isNotEmpty(mobile)) {
                if (StringUtils.isNotEmpty(code)) {
                    AccountApi requestModel = new AccountApi();
                    requestModel.changeMobile(token, mobile, code, new AccountApi.MobileChangeCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (getView() != null) {
                                getView().onBindPhoneSuccess(response);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (getView() != null) {
                                getView().showToastMessage(error);
                            }
                        }
                    });
                } else if (getView() != null) {
                    getView().showToastMessage("验证码不能为空");
                }
            } else if (getView() != null) {
                getView().showToastMessage("手机号不能为空");
            }
        } else if (getView() != null) {
            getView().showToastMessage("请先登录");
        }
    }

    @Override
    public void bindPhone(Context context, String mobile, String code) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            BindPhoneApi requestModel = new BindPhoneApi();
            // Unlike sendCode, this method does not check mobile or code, only the token, and
            // passes both values to loadPhoneBind as given. Success goes to onDiscountApplied and
            // errors go to handleTagError.
            requestModel.loadPhoneBind(token, mobile, code, new BindPhoneApi.BindPhoneCallback() {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        getView().onDiscountApplied(response);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().handleTagError(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().handleTagError("请先登录");
        }
    }

    @Override
    public void loadPackages(Context context) {
        String token = AppHelper.getToken(context);
        // Without a token, handleLoadError gets the login message; the same method also receives
        // package request errors.
        if (StringUtils.isNotEmpty(token)) {
            // The TcBean list goes to setCourses unchanged.
            model.loadPackages(token, new PurchaseModel.PackageCallback() {
                @Override
                public void onSuccess(List<TcBean> packages) {
                    if (getView() != null) {
                        getView().setCourses(packages);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().handleLoadError(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().handleLoadError("请先登录");
        }
    }

    @Override
    public void loadCoupons(Context context, int page, String type) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // A new api2 OrderPresenter is built per call, and page and type go to loadCouponList
            // as given. A request error and a missing token both end in showNoCoupon.
            OrderPresenter requestModel = new OrderPresenter();
            requestModel.loadCouponList(token, page, type, new OrderPresenter.CouponListCallback() {
                @Override
                public void onCouponListLoaded(List<CouponBean> couponList) {
                    if (getView() != null) {
                        // Only the size of the loaded list reaches the view; for example, a list
                        // of three coupons becomes showCouponCount(3).
                        getView().showCouponCount(couponList.size());
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().showNoCoupon(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().showNoCoupon("请先登录");
        }
    }

    @Override
    public void loadVouchers(Context context, String sharedCoding, String sharedId) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // sharedCoding and sharedId are sent with the token to PurchaseModel.loadCoupons, and
            // the YHQBean result goes whole to showCouponInfo.
            model.loadCoupons(token, sharedCoding, sharedId, new PurchaseModel.CouponCallback() {
                @Override
                public void onCouponLoaded(YHQBean coupon) {
                    if (getView() != null) {
                        getView().showCouponInfo(coupon);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().showDiscountError(error);
                    }
                }
            });
        } else if (getView() != null) {
            // Without a token, the message goes to showToastMessage, while request errors use
            // showDiscountError.
            getView().showToastMessage("请先登录");
        }
    }

    @Override
    public void loadCareer(Context context, String industry) {
        String token = AppHelper.getToken(context);
        // The token only decides whether the request runs. updateName itself receives only
        // industry, and only the msg field of the result is passed to onUserNameLoaded.
        if (StringUtils.isNotEmpty(token)) {
            NameRepository requestModel = new NameRepository();
            requestModel.updateName(industry, new NameRepository.NameCallback() {
                @Override
                public void onCareerLoaded(SetCarreerBean response) {
                    if (getView() != null) {
                        getView().onUserNameLoaded(response.getMsg());
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().handleNameError(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().showToastMessage("请先登录");
        }
    }

    @Override
    public void createOrder(Context context, String sharedCoding, String tel, String code, List<String> ids) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            OrderPresenter requestModel = new OrderPresenter();
            // sharedCoding, tel, code and ids are the same arguments loadPrice takes, and both
            // requests go through a new api2 OrderPresenter.
            requestModel.submitOrder(token, sharedCoding, tel, code, ids, new OrderPresenter.OrderCallback() {
                @Override
                public void onOrderLoaded(OrderBean response) {
                    if (getView() != null) {
                        getView().showOrderCreated(response);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().handleOrderError(error);
                    }
                }
            });
        } else if (getView() != null) {
            // A missing token is reported through onRequestError, while a failed order goes to
            // handleOrderError.
            getView().onRequestError("请先登录");
        }
    }

    @Override
    public void loadDiscounts(Context context, String industry) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // industry is sent with the token to loadOrderDiscount. The ZKBean list goes to
            // showDiscountTags, and an error message goes to clearDiscounts.
            model.loadOrderDiscount(token, industry, new PurchaseModel.OrderCallback() {
                @Override
                public void onDiscountLoaded(List<ZKBean> discounts) {
                    if (getView() != null) {
                        getView().showDiscountTags(discounts);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().clearDiscounts(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().showToastMessage("请先登录");
        }
    }

    @Override
    public void sendSmsCode(Context context, String mobile) {
        // No token is needed to request a code. Only mobile is checked, and "1" is sent with it,
        // as in ModifyPhonePresenter.sendSmsCode.
        if (StringUtils.isNotEmpty(mobile)) {
            AccountApi requestModel = new AccountApi();
            requestModel.requestBindCode(mobile, "1", new AccountApi.BindCodeCallback() {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        getView().showToastMessage(response);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().onCheckError(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().onCheckError("手机号不能为空");
        }
    }

    @Override
    public void loadPrice(Context context, String sharedCoding, String tel, String code, List<String> ids) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            OrderPresenter requestModel = new OrderPresenter();
            // Takes the same inputs as createOrder and returns a PriceBean, which is handed to
            // showPrice as is.
            requestModel.loadPrice(token, sharedCoding, tel, code, ids, new OrderPresenter.PriceCallback() {
                @Override
                public void onPriceLoaded(PriceBean response) {
                    if (getView() != null) {
                        getView().showPrice(response);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().handleDiscountError(error);
                    }
                }
            });
        } else if (getView() != null) {
            // A missing token and a price error both reach handleDiscountError, so the view
            // handles both through one method.
            getView().handleDiscountError("请先登录");
        }
    }
}
