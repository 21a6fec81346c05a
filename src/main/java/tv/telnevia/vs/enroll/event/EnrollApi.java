/*
 * Sends the enrollment, team-join, reservation and ticket requests, each as one HttpClient request
 * built with form parameters. Results go out in three ways: EventBus messages posted through
 * EventBusKey, toasts, and the EnrollCallback or EnrollResultListener interfaces. Which of these a
 * method uses differs from method to method. In each server callback, a code of 0 counts as
 * success and any other code is routed into that callback's own onFail, so server errors and
 * transport errors are handled the same way. The ticket helpers open a TicketPaymentDialog on
 * App.getCurrentActivity() and do nothing when no activity is current.
 */
package tv.telnevia.vs.enroll.event;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.TicketPaymentDialog;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PaymentExchangeBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.data.peace.EnrollResultBean;
import tv.telnevia.vs.data.peace.TicketsNotEnoughBean;
import org.greenrobot.eventbus.EventBus;

/**
 * 报名相关的网络请求
 */
public class EnrollApi {
	/**
	 * 加入room
	 *
	 * @param type 1、2、3 分别对应不同的报名地址，其他值不发请求
	 */
	public static void enrollRoom(int type, int roomId) {
		// The empty string works as the "no match" marker for the switch. For example, type 4
		// leaves url empty and the check below stops the request.
		String url = "";
		switch (type) {
			case 1:
				url = ApiUrls.enroll2In;
				break;
			case 2://创建队伍
				url = ApiUrls.enroll2CreateGroup;
				break;
			case 3://加入队伍
				url = ApiUrls.enroll2TeamIn;
				break;
		}
		if (TextUtils.isEmpty(url)) return;
		new HttpClient.RequestBuilder()
				.setUrl(url)
				.addParam("room_id", roomId)
				.build().execute(new HttpCallback<ResultData<Object>>() {

			@Override
			public void onSuccess(ResultData<Object> data, String url, int type) {
				if (data.getCode() == 0) {
					// Success posts event EVENTBUS_GAME_EVENT_ENROLLED and failure posts event EVENTBUS_GAME_EVENT_ENROLL_FAIL, both with roomId so
					// subscribers can match the room. Server errors are reported with code -1.
					EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED, roomId));
				} else {
					// Routing through onFail gives server-side errors the same path as transport
					// errors: a toast of the server message and the fail event for this room.
					onFail(-1, data.getMessage());
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				ToastUtil.showToastAsync(msg);
				// Posted on every failure, so a subscriber waiting on this room can leave its
				// pending state.
				EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_EVENT_ENROLL_FAIL, roomId));
            }
        });
    }
    /**
     * Maps type to a URL exactly as enrollRoom does and also sends the enrollment code and
     * enroll_pwd. Success and failure post the same two room events, and failures show the same
     * toast.
     */
    public static void enrollRoomWithCode(int type, int roomId, String enrollCode, String enrollPwd) {
        String url = "";
        switch (type) {
            case 1:
                url = ApiUrls.enroll2In;
                break;
            case 2://创建队伍
                url = ApiUrls.enroll2CreateGroup;
                break;
            case 3://加入队伍
                url = ApiUrls.enroll2TeamIn;
                break;
        }
        new HttpClient.RequestBuilder()
                .setUrl(url)
                .addParam("room_id", roomId)
                .addParam("code", enrollCode)
                .addParam("enroll_pwd", enrollPwd)
                .build().execute(new HttpCallback<ResultData<Object>>() {

            @Override
            public void onSuccess(ResultData<Object> data, String url, int type) {
                if (data.getCode() == 0) {
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED, roomId));
                } else {
                    onFail(-1, data.getMessage());
                }
            }
            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.showToastAsync(msg);
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_EVENT_ENROLL_FAIL, roomId));
            }
        });
    }

    /**
     * Results go only to the listener. Server error codes are passed through unchanged, and
     * nothing is toasted. The listener runs before event EVENTBUS_GAME_EVENT_ENROLLED is posted. With a null listener,
     * failures are silent.
     */
    public static void enrollTeam(int teamId, int roomID, List<Integer> uId, int enrollMode, EnrollResultListener listener) {
        // Uses the same team-join URL as enrollRoom type 3, but sends the team id, the uid list as
        // passed and the enroll mode instead of only the room.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.enroll2TeamIn)
                .addParam("team_id", teamId)
                .addParam("room_id", roomID)
                .addParam("uid_list", uId)
                .addParam("enroll_mode", enrollMode)
                .build().execute(new HttpCallback<ResultData<Object>>() {

            @Override
            public void onSuccess(ResultData<Object> data, String url, int type) {
                if (data.getCode() == 0) {
                    if (listener != null) {
                        listener.onResult(data, url, type);
                    }
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED, roomID));
                } else {
                    // The server's own error code goes to the listener here, unlike enrollRoom,
                    // which replaces it with -1.
                    onFail(data.getCode(), data.getMessage());
                }
            }
            @Override
            public void onFail(int errorCode, String msg) {
                if (listener != null) {
                    listener.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * Behaves like enrollTeam, with enroll_pwd added to the request.
     */
    public static void enrollTeamWithPassword(int teamId, int roomID, List<Integer> uId, int enrollMode, String password, EnrollResultListener listener) {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.enroll2TeamIn)
                .addParam("team_id", teamId)
                .addParam("room_id", roomID)
                .addParam("uid_list", uId)
                .addParam("enroll_mode", enrollMode)
                .addParam("enroll_pwd", password)
                .build().execute(new HttpCallback<ResultData<Object>>() {

            @Override
            public void onSuccess(ResultData<Object> data, String url, int type) {
                if (data.getCode() == 0) {
                    if (listener != null) {
                        listener.onResult(data, url, type);
                    }
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED, roomID));
                } else {
                    onFail(data.getCode(), data.getMessage());
                }
            }
            @Override
            public void onFail(int errorCode, String msg) {
                if (listener != null) {
                    listener.onError(errorCode, msg);
                }
            }
        });
    }
    /**
     * 设置房间队长
     */
    public static void setRoomLeader(int roomId, int leaderUid) {
        // On success, posts the same enrolled event as the enrollment calls, keyed by roomId, so
        // subscribers cannot tell a leader change from an enrollment.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.enroll2JoinGroup)
                .addParam("room_id", roomId)
                .addParam("leader_uid", leaderUid)
                .build().execute(new HttpCallback<ResultData<Object>>() {

            @Override
            public void onSuccess(ResultData<Object> data, String url, int type) {
                if (data.getCode() == 0) {
                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_EVENT_ENROLLED, roomId));
                } else {
                    // The callback's type argument is passed as the error code. Since onFail only
                    // toasts the message, the code has no effect, and no fail event is posted.
                    onFail(type, data.getMessage());
                }
            }
            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.showToastAsync(msg);
            }
        });
    }
	/**
	 * 预约赛事
	 */
	public static void requestMatchStatus(int mid) {
		// On failure, only a toast of the message is shown. No event goes out, so subscribers hear
		// about success only.
		new HttpClient.RequestBuilder()
				.setUrl(ApiUrls.reserveRoom)
				.addParam("match_id", mid)
				.build().execute(new HttpCallback<ResultData<Object>>() {

			@Override
			public void onSuccess(ResultData<Object> data, String url, int type) {
				if (data.getCode() == 0) {
					// Event EVENTBUS_GAME_EVENT_RESERVED carries the match id, not a room id.
					EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_EVENT_RESERVED, mid));
				} else {
					onFail(type, data.getMessage());
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				ToastUtil.showToastAsync(msg);
			}
		});
	}

	/**
	 * 参赛
	 */
	public static void enrollMatch(int matchId, String password) {
		// On success, posts the data field as the event payload. On any failure, including a
		// non-zero server code, only a toast of the message is shown.
		new HttpClient.RequestBuilder()
				.setUrl(ApiUrls.peaceEnrollIn)
				.addParam("match_id", matchId)
				.addParam("enroll_pwd", password)
				.build().execute(new HttpCallback<ResultData<EnrollResultBean>>() {

			@Override
			public void onSuccess(ResultData<EnrollResultBean> data, String url, int type) {
				if (data.getCode() == 0) {
					EnrollResultBean resultBean = data.getData();
					// The result bean is posted without a null check, so subscribers to event EVENTBUS_ENROLL_SUCCESS
					// may receive null.
					EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_SUCCESS, resultBean));
				} else {
					onFail(type, data.getMessage());
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				ToastUtil.showToastAsync(msg);
			}
		});
	}


	/**
	 * 参赛，结果通过事件发出
	 */
	public static void fetchMatchEnrollResult(int matchId) {
		// Posts the same event EVENTBUS_ENROLL_SUCCESS as enrollMatch, so subscribers cannot tell which request
		// produced it.
		new HttpClient.RequestBuilder()
				.setUrl(ApiUrls.hszzEnrollIn)
				.addParam("match_id", matchId)
				.build().execute(new HttpCallback<ResultData<EnrollResultBean>>() {

			@Override
			public void onSuccess(ResultData<EnrollResultBean> data, String url, int type) {
				// Handles results the same way as enrollMatch, but the request sends no password.
				if (data.getCode() == 0) {
					EnrollResultBean resultBean = data.getData();
					EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_SUCCESS, resultBean));
				} else {
					onFail(type, data.getMessage());
				}
			}

			@Override
			public void onFail(int errorCode, String msg) {
				ToastUtil.showToastAsync(msg);
			}
		});
	}

	/**
	 * 组队参赛接口
	 */
	public static void enrollMatchByTeam(int teamId, int matchId, String uidList, int payWay, String password, EnrollCallback callback) {
		// Turns a list's string form into a comma-separated value by dropping the brackets and all
		// whitespace. For example, "[12, 34]" becomes "12,34". A null or empty uidList is sent
		// unchanged.
		if (!TextUtils.isEmpty(uidList)) {
            uidList = uidList
                    .replace("[", "")
                    .replace("]", "")
                    .replaceAll("\\s*", "");
        }
		new HttpClient.RequestBuilder()
				.setUrl(ApiUrls.peaceEnrollTeamIn)
				.addParam("match_id", matchId)
				.addParam("team_id", teamId)
				.addParam("enroll_pwd", password)
				.addParam("uid_list", uidList)
				.addParam("pay_way", payWay)
				.addParam("enroll_pwd", password)
				.build().execute(new HttpCallback<ResultData<EnrollResultBean>>() {

			@Override
			public void onSuccess(ResultData<EnrollResultBean> data, String url, int type) {
				// On success, the callback gets onResult and then onData, and only after both does
				// the success event go out with the same data payload.
				if (data.getCode() == 0) {
					if (callback != null) {
						callback.onResult(data, url, type);
						callback.onData(data);
					}
					EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_ENROLL_SUCCESS, data.getData()));
                } else {
                    onFail(type, data.getMessage());
                }
            }
            @Override
            public void onFail(int errorCode, String msg) {
                // Failures always show a toast, and they also reach the callback when one is set.
                ToastUtil.showToastAsync(msg);
                if (callback != null) {
                    callback.onError(errorCode, msg);
                }
            }
        });
    }

	/*
     * 购买门票
     */
	public static void purchaseTicket(TicketTypeBean ticket) {
		// A null ticket or a ticket id of zero or less sends no request.
		if (ticket != null && ticket.getTicketId() > 0) {
			new HttpClient.RequestBuilder()
					.setUrl(ApiUrls.exchangeTicket)
					.addParam("ticket_id", ticket.getTicketId())
					.build().executeSilently(new HttpCallback<ResultData<PaymentExchangeBean>>() {

				@Override
				public void onSuccess(ResultData<PaymentExchangeBean> data, String url, int type) {
					// Non-zero codes are ignored here, and onFail is empty, so no failure of this
					// request shows anything.
					if (data.getCode() == 0) {
						PaymentExchangeBean payment = data.getData();
						final AppCompatActivity activity = App.getCurrentActivity();
						if (activity != null) {
							// A non-empty exchange list shows a toast for 1000 ms and opens the
							// payment dialog with those exchange options. Otherwise the other "not
							// enough" string is toasted.
							if (payment != null && ListUtils.isNotEmpty(payment.getExchangeList())) {
								ToastUtil.showToastFor(activity.getResources().getString(R.string.ticket_not_enough1), 1000);
								new TicketPaymentDialog(activity, ticket, payment).showDialog();
							} else {
								ToastUtil.showToastAsync(activity.getResources().getString(R.string.ticket_not_enough2));
							}
						}
					}
				}

				@Override
				public void onFail(int code, String message) {
				}
			});
		}
	}

	/**
	 * 票不足提示购买
	 */
	public static void handleTicketsNotEnough(ResultData data) {
		if (data != null) {
			// Only code 40001 with a non-null data field is handled. Any other result, or a null
			// one, does nothing.
			if (data.getCode() == 40001 && data.getData() != null) {
				Gson gson = new Gson();
				// The data object is turned back into a string and parsed as JSON, so its
				// toString() must give JSON text that Gson can read, or fromJson throws.
				TicketsNotEnoughBean ticketsNotEnoughBean = gson.fromJson(data.getData().toString(), TicketsNotEnoughBean.class);
				if (ticketsNotEnoughBean != null) {
					TicketTypeBean ticketTypeConf = ticketsNotEnoughBean.getTicketTypeConf();
					if (ticketTypeConf != null && ticketTypeConf.getTicketId() > 0) {
						// A ticket type with an id above 0 opens the payment dialog after 100 ms.
						// Any other case toasts the server message on the main thread with no
						// delay.
						App.postToMainThreadDelayed(() -> showPaymentDialog(ticketTypeConf), 100L);
					} else {
						App.postToMainThreadDelayed(() -> showErrorMessage(data), 0L);
					}
				}
			}
		}
	}

	/**
	 * Runs on the main thread through postToMainThreadDelayed, and does nothing if no activity is
	 * current when it runs.
	 */
	private static void showPaymentDialog(TicketTypeBean ticketTypeConf) {
		final AppCompatActivity activity = App.getCurrentActivity();
		if (activity != null) {
			new TicketPaymentDialog(activity, ticketTypeConf).showDialog();
		}
	}

	/**
	 * Calls the plain showToast, unlike the async variant used elsewhere, because it is only
	 * reached through a post to the main thread.
	 */
	private static void showErrorMessage(ResultData data) {
		ToastUtil.showToast(data.getMessage());
	}
	/**
	 * Used by enrollMatchByTeam, which calls onResult and then onData on success, and calls
	 * onError after the failure toast.
	 */
	public interface EnrollCallback<T> {
		void onResult(ResultData<T> data, String url, int type);

		void onData(ResultData<T> data);

		void onError(int errorCode, String msg);
	}
    /**
     * Used by enrollTeam and enrollTeamWithPassword, which call onResult on success and onError
     * with the server code or the transport error code.
     */
    public interface EnrollResultListener<T> {
        void onResult(ResultData<T> data, String url, int type);

        void onError(int errorCode, String msg);
    }
}
