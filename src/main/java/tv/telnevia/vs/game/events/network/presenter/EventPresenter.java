/*
 * Turns each view request into one GET call through EventModelImpl and maps the parsed reply onto
 * one EventListener callback. The presenter keeps no state between calls beyond the view and model
 * fields, so requests are independent and can be made in any order. Each callback calls
 * view.onRetry first when a reply or failure arrives, and most callbacks call view.onFinish from
 * onStart. Failures reach the view in one of three ways: onMessage with a string or ApiUrls key,
 * onRequestFailed with an ApiUrls key, or, for the two record summaries, only onRetry. The record
 * summaries also remove entries whose game DataManager reports as unavailable before the view sees
 * them.
 */
package tv.telnevia.vs.game.events.network.presenter;

import android.text.TextUtils;

import java.util.Iterator;

import okhttp3.Call;

import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.game.NbaResultBean;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.PeaceGameResultBean;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.game.events.network.contract.EventApi.EventCallback;
import tv.telnevia.vs.game.events.network.contract.EventApi.EventListener;
import tv.telnevia.vs.game.events.network.entity.BrawlDataBean;
import tv.telnevia.vs.game.events.network.entity.BrawlDataDetailBean;
import tv.telnevia.vs.game.events.network.entity.ChessRecordRecreationBean;
import tv.telnevia.vs.game.events.network.entity.ChessRecordScoreBean;
import tv.telnevia.vs.game.events.network.entity.ChessRecordSocreSingleBean;
import tv.telnevia.vs.game.events.network.entity.ClashRecordDetailListBean;
import tv.telnevia.vs.game.events.network.entity.ClashRecordListBean;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleListBean;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleStageBean;
import tv.telnevia.vs.game.events.network.entity.ClashScheduleTreeListBean;
import tv.telnevia.vs.game.events.network.entity.DdzResultInfoBean;
import tv.telnevia.vs.game.events.network.entity.DdzResultListBean;
import tv.telnevia.vs.game.events.network.entity.InfoBean;
import tv.telnevia.vs.game.events.network.entity.LandlordPecuniaryRecordBean;
import tv.telnevia.vs.game.events.network.entity.PeaceRecordRankBean;
import tv.telnevia.vs.game.events.network.entity.PeaceRecordScoreRankBean;
import tv.telnevia.vs.game.events.network.entity.RecordBean;
import tv.telnevia.vs.game.events.network.entity.RecordListBean;
import tv.telnevia.vs.game.events.network.model.EventModelImpl;

/**
 * Presenter for the event screens. Each method builds a request on model, adds parameters with
 * addParam(key, value), calls build(), then sends it as a GET with the callback. It passes the returned handle
 * to view.onResponse. A response counts as success only when the server code is 0 and the required
 * data is non-null. Every other response is sent to the callback's own onFail, so the view gets
 * transport errors and server rejections through the same path.
 */
public class EventPresenter implements EventCallback {
	/**
	 * Receives every result, every failure and every Call handle; in the code shown it is assigned
	 * only in the constructor.
	 */
	private EventListener view;
	/**
	 * Supplies the request builders (record(), list(), info() and the rest); each method starts
	 * one request from one of them.
	 */
	private EventModelImpl model;

	/**
	 * The model is created here, so each presenter has its own EventModelImpl and needs only the
	 * view from its caller.
	 */
	public EventPresenter(EventListener view) {
		this.view = view;
		model = new EventModelImpl();
	}

	@Override
	public void resetAll() {
		// Sends the same record() request as showRound, but without a uid parameter.
		Call call = model.record().build().get(new HttpCallback<ResultData<RecordBean>>() {

			@Override
			public void onStart() {
				// The view's onFinish hook is what runs when the request starts; most callbacks
				// below use the same pairing.
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				// Record failures reach the view only as onRetry, so errorNo and strMsg are
				// dropped here.
				view.onRetry();
			}

			@Override
			public void onSuccess(ResultData<RecordBean> t, String strMsg, int errorNo) {
				// onRetry runs before the code check, so on a rejected reply the onFail call below
				// runs it a second time.
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					// The filter removes entries from the list inside t.getData(), so
					// view.onRecord gets the same RecordBean without them. For example, a list of
					// [available game, unavailable game, null] reaches the view as [available
					// game, null], because null entries skip the check and stay.
					Iterator<RecordBean.ListBean> iterator = t.getData().getList().iterator();
					try {
						// drop records of games that are not available
						while (iterator.hasNext()) {
							RecordBean.ListBean next = iterator.next();
							if (next != null && !DataManager.isGameAvailable(next.getGameId())) {
								iterator.remove();
							}
						}

						view.onRecord(t.getData());
					} catch (Exception e) {
						e.printStackTrace();
						// An exception thrown by the filter or by view.onRecord ends up here. The
						// code passed along is the server's code, which is 0 on this path, but
						// onFail ignores it and only calls onRetry.
						onFail(t.getCode(), t.getMessage());
					}
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showRound(int uid) {
		// Same flow as resetAll, with the uid added as a query parameter.
		Call call = model.record().addParam("uid", uid).build().get(new HttpCallback<ResultData<RecordBean>>() {

			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
			}

			@Override
			public void onSuccess(ResultData<RecordBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					Iterator<RecordBean.ListBean> iterator = t.getData().getList().iterator();
					try {
						// drop records of games that are not available
						while (iterator.hasNext()) {
							RecordBean.ListBean next = iterator.next();
							if (next != null && !DataManager.isGameAvailable(next.getGameId())) {
								iterator.remove();
							}
						}

						view.onRecord(t.getData());
					} catch (Exception e) {
						e.printStackTrace();
						onFail(t.getCode(), t.getMessage());
					}
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showRoundDetail(int gameId, final int offset, int count) {
		// offset is final so the anonymous callback can pass it back to the view with the reply.
		Call call = model.list().addParam("game_id", gameId).addParam("offset", offset).addParam("count", count).build().get(new
				HttpCallback<ResultData<RecordListBean>>() {

					@Override
					public void onStart() {
						view.onFinish();
					}

					// List failures are reported through onRequestFailed, keyed by ApiUrls.roomInfoList.
					// showRoundFull and showScoreDetail report under the same key, so the view
					// cannot tell these three requests apart by key.
					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onRequestFailed(ApiUrls.roomInfoList, errorNo, strMsg);
					}

					@Override
					public void onSuccess(ResultData<RecordListBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null) {
							// Passing back the request's own offset lets the view tell which page
							// this reply fills.
							view.onRecordList(t.getData(), offset);
						} else {
							// Unlike showRoundFull and showScoreDetail, a rejection here shows no
							// toast; the view only gets onRequestFailed.
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showRoundFull(int gameMode, int gameId, final int offset, int count) {
		// Same list endpoint as showRoundDetail, with an extra game_mode filter.
		Call call = model.list().addParam("game_mode", gameMode).addParam("game_id", gameId).addParam("offset", offset).addParam("count", count)
				.build().get(new HttpCallback<ResultData<RecordListBean>>() {

					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onRequestFailed(ApiUrls.roomInfoList, errorNo, strMsg);
					}

					@Override
					public void onSuccess(ResultData<RecordListBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null) {
							view.onRecordList(t.getData(), offset);
						} else {
							// The server message is shown as a toast before onFail, so the user
							// sees it even if the view ignores onRequestFailed.
							ToastUtil.showToast(t.getMessage());
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showScoreDetail(int matchId, final int offset, int count) {
		// Same list endpoint and paging, but filtered by match_id instead of game_id.
		Call call = model.list().addParam("match_id", matchId).addParam("offset", offset).addParam("count", count).build().get(
				new HttpCallback<ResultData<RecordListBean>>() {

					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onRequestFailed(ApiUrls.roomInfoList, errorNo, strMsg);
					}

					@Override
					public void onSuccess(ResultData<RecordListBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null) {
							view.onRecordList(t.getData(), offset);
						} else {
							ToastUtil.showToast(t.getMessage());
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showScore(int uid) {
		// Requests the info list for one user; the view receives only the inner list.
		Call call = model.info().addParam("uid", uid)
				.build().get(new HttpCallback<ResultData<InfoBean>>() {

					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						// Every failure, whether from the network or from a rejection, shows a
						// toast and also reaches the view under the key "info".
						ToastUtil.showToast(strMsg);
						view.onMessage("info", strMsg);
					}

					@Override
					public void onSuccess(ResultData<InfoBean> t, String strMsg, int errorNo) {
						view.onRetry();
						// The inner list must also be non-null, so a successful reply with no list
						// counts as a failure.
						if (t.getCode() == 0 && t.getData() != null && t.getData().getList() != null) {
							view.onInfoList(t.getData().getList());
						} else {
							// The server code is replaced by -2. onFail does not read errorNo, so
							// the value does not reach the view.
							onFail(-2, t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showRank(int roomId) {
		// Fetches the result for one room; failures reach the view under the key
		// "peaceGameResult".
		Call call = model.peaceGameResult().addParam("room_id", roomId).build().get(new HttpCallback<ResultData<PeaceGameResultBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage("peaceGameResult", strMsg);
			}

			@Override
			public void onSuccess(ResultData<PeaceGameResultBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onPeaceGameResult(t.getData());
				} else {
					// As in showScore, -2 replaces the server code, and only the message reaches
					// the view.
					onFail(-2, t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showKill(int roomId) {
		// Same pattern as showRank, using the nbaGameResult builder and the key "nbaGameResult".
		Call call = model.nbaGameResult().addParam("room_id", roomId).build().get(new HttpCallback<ResultData<NbaResultBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage("nbaGameResult", strMsg);
			}

			@Override
			public void onSuccess(ResultData<NbaResultBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onNbaResult(t.getData());
				} else {
					onFail(-2, t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showMoney(int pid) {
		// This call uses a raw ResultData. Success depends only on code
		// 0, since no data payload is read.
		Call call = model.passCheckBuy().addParam("pid", pid).build().get(new HttpCallback<ResultData>() {

			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage("passCheckBuy", strMsg);
			}

			@Override
			public void onSuccess(ResultData t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0) {
					// No payload is passed on; the view learns of success only through onStarted.
					view.onStarted();
				} else {
					// onFail runs first and sends the message to the view under "passCheckBuy".
					// The toast follows only when the message is non-empty, so a rejection with an
					// empty message shows no toast.
					onFail(t.getCode(), t.getMessage());
					if (!TextUtils.isEmpty(t.getMessage())) {
						ToastUtil.showToast(t.getMessage());
					}
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showWin(int roomId) {
		// Unlike showRank and showKill, the server code is passed to onFail unchanged.
		Call call = model.ddzResultInfo().addParam("room_id", roomId).
				build().get(new HttpCallback<ResultData<DdzResultInfoBean>>() {

			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage("ddzResultInfo", strMsg);
			}

			@Override
			public void onSuccess(ResultData<DdzResultInfoBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onDdzResultInfo(t.getData());
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showRankDetail(int roomId, int offset, int limit) {
		// This callback does not override onStart, so view.onFinish is not called from here when
		// the request begins. offset and limit are not passed back, so the view gets only the
		// list.
		Call call = model.ddzResultList().addParam("room_id", roomId).addParam("offset", offset).addParam("limit", limit)
				.build().get(new HttpCallback<ResultData<DdzResultListBean>>() {

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage("ddzResultList", strMsg);
			}

			@Override
			public void onSuccess(ResultData<DdzResultListBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null && t.getData().getList() != null) {
					view.onDdzResultList(t.getData().getList());
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showRoundRange(final int offset, int limit) {
		// onStart is overridden empty, so this request never triggers view.onFinish.
		Call call = model.ddzGoldRankList().addParam("offset", offset).addParam("limit", limit)
				.build().get(new HttpCallback<ResultData<LandlordPecuniaryRecordBean>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				// Failures go through onRequestFailed keyed by ApiUrls.ddzGoldRankList, not through
				// onMessage like the other ranking lists.
				view.onRequestFailed(ApiUrls.ddzGoldRankList, errorNo, strMsg);
			}

			@Override
			public void onSuccess(ResultData<LandlordPecuniaryRecordBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					// offset is passed back so the view can place this page in the gold ranking.
					view.onLandlordPecuniaryRecord(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showGame(int roomId) {
		Call call = model.brawlData().addParam("room_id", roomId).build()
				.get(new HttpCallback<ResultData<BrawlDataBean>>() {

					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage("brawlData", strMsg);
					}

					@Override
					public void onSuccess(ResultData<BrawlDataBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null) {
							view.onBrawlData(t.getData());
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showRoom(int roomId) {
		// Like showRoundRange, onStart is empty here, so no onFinish call is made at the start.
		Call call = model.brawlDataDetail().addParam("room_id", roomId).build().get
				(new HttpCallback<ResultData<BrawlDataDetailBean>>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage("brawlDataDetail", strMsg);
					}

					@Override
					public void onSuccess(ResultData<BrawlDataDetailBean> t, String strMsg, int errorNo) {
						view.onRetry();
						// The reply needs a non-null inner list; only that list reaches the view,
						// not the wrapping bean.
						if (t.getCode() == 0 && t.getData() != null && t.getData().getList() != null) {
							view.onBrawlDataDetailList(t.getData().getList());
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showChiji(int matchId) {
		// Fetches event data for one match_id and gives it to the view as a GameEvent.
		Call call = model.brawlInfo().addParam("match_id", matchId).build().get
				(new HttpCallback<ResultData<GameEvent>>() {
					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage("brawlInfo", strMsg);
					}

					@Override
					public void onSuccess(ResultData<GameEvent> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null) {
							view.onGameEvent(t.getData());
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showScoreRange(int matchId, int items) {
		// The items argument is sent under the key item_id. This call uses
		// a raw ResultData, so only code 0 decides success.
		Call call = model.brawlArenaPay().addParam("match_id", matchId).addParam("item_id", items)
				.build().get(new HttpCallback<ResultData>() {

					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage("brawlArenaPay", strMsg);
					}

					@Override
					public void onSuccess(ResultData t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0) {
							// Success has no payload; the view is told through onFinished.
							view.onFinished();
						} else {
							// The toast is shown without the empty-message check used in
							// showMoney, so an empty message still produces a toast call.
							ToastUtil.showToast(t.getMessage());
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showHaveMoney(final int gameId) {
		// gameId is final and passed back with the list, so the view knows which game the bind
		// entries belong to.
		Call call = model.gameEnrollInfo().addParam("game_id", gameId)
				.build().get(new HttpCallback<ResultData<ListData<BindInfo>>>() {
					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage("gameEnrollInfo", strMsg);
					}

					@Override
					public void onSuccess(ResultData<ListData<BindInfo>> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null && t.getData().getList() != null) {
							view.onBindInfoList(t.getData().getList(), gameId);
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showRankRange(int offset, int num) {
		// Paged with offset and num. Neither is passed back, so the view gets only the list.
		Call call = model.chessRecordRecreationList().addParam("offset", offset).addParam("num", num)
				.build().get(new HttpCallback<ResultData<ChessRecordRecreationBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage("chessRecordRecreationList", strMsg);
			}

			@Override
			public void onSuccess(ResultData<ChessRecordRecreationBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null && t.getData().getList() != null) {
					view.onChessRecordRecreationList(t.getData().getList());
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showKillRange(int offset, int num) {
		// Same paging and list-only delivery as showRankRange, using the score list builder.
		Call call = model.chessRecordScoreList().addParam("offset", offset).addParam("num", num)
				.build().get(new HttpCallback<ResultData<ChessRecordScoreBean>>() {
					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage("chessRecordScoreList", strMsg);
					}

					@Override
					public void onSuccess(ResultData<ChessRecordScoreBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null && t.getData().getList() != null) {
							view.onChessRecordScoreList(t.getData().getList());
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showKillDetail(int rankId, int offset, int num) {
		// Narrows the score list to one rank_id, with the same offset and num paging.
		Call call = model.chessRecordScoreSingleList().addParam("rank_id", rankId).addParam("offset", offset).addParam("num", num)
				.build().get(new HttpCallback<ResultData<ChessRecordSocreSingleBean>>() {
					@Override
					public void onStart() {
						view.onFinish();
					}

					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage("chessRecordScoreSingleList", strMsg);
					}

					@Override
					public void onSuccess(ResultData<ChessRecordSocreSingleBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null && t.getData().getList() != null) {
							view.onChessRecordSingleScoreList(t.getData().getList());
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showMoneyRange(final int offset, int num) {
		// Current-season room ranking. Its results share onPeaceRecordRank with showMoneyDetail,
		// but failures use a different ApiUrls key, so the view can tell the two requests apart
		// only when they fail.
		Call call = model.peaceGameRecordRankRoomList().addParam("offset", offset).addParam("num", num).build()
				.get(new HttpCallback<ResultData<PeaceRecordRankBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage(ApiUrls.peaceRankRoomList, strMsg);
			}

			@Override
			public void onSuccess(ResultData<PeaceRecordRankBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onPeaceRecordRank(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showMoneyDetail(int year, final int offset, int num) {
		// Historical version of showMoneyRange; the extra year parameter selects the season.
		Call call = model.peaceGameRecordHisRankRoomList().addParam("year", year).addParam("offset", offset).addParam("num", num).build()
				.get(new HttpCallback<ResultData<PeaceRecordRankBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage(ApiUrls.peaceRankRoomHisList, strMsg);
			}

			@Override
			public void onSuccess(ResultData<PeaceRecordRankBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onPeaceRecordRank(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showWinRange(final int offset, int num) {
		// Kill ranking delivered through onPeaceRecordRankPage, the same sink that showWinDetail
		// uses.
		Call call = model.peaceGameRecordPointKillRoomList().addParam("offset", offset).addParam("num", num).build()
				.get(new HttpCallback<ResultData<PeaceRecordRankBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage(ApiUrls.peaceKillRoomList, strMsg);
			}

			@Override
			public void onSuccess(ResultData<PeaceRecordRankBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onPeaceRecordRankPage(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showWinDetail(int year, final int offset, int num) {
		// Historical kill ranking for the given year; its failures use the
		// ApiUrls.peaceKillRoomHisList key.
		Call call = model.peaceGameRecordHisPointKillRoomList().addParam("year", year).addParam("offset", offset).addParam("num", num).build()
				.get(new HttpCallback<ResultData<PeaceRecordRankBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage(ApiUrls.peaceKillRoomHisList, strMsg);
			}

			@Override
			public void onSuccess(ResultData<PeaceRecordRankBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onPeaceRecordRankPage(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showGameRange(int offset, int count) {
		// This point ranking pages with the key count, not num. offset is effectively final, so
		// the callback can still capture it.
		Call call = model.peaceGameRecordPointRankRoomList().addParam("offset", offset).addParam("count", count).build()
				.get(new HttpCallback<ResultData<PeaceRecordScoreRankBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage(ApiUrls.peacePointRankRoomList, strMsg);
			}

			@Override
			public void onSuccess(ResultData<PeaceRecordScoreRankBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onPeaceRecordScoreRank(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showGameDetail(int year, int offset, int count) {
		// Historical point ranking; it shares onPeaceRecordScoreRank with showGameRange and
		// differs only in the year parameter and the failure key.
		Call call = model.peaceGameRecordHisPointRankRoomList().addParam("year", year).addParam("offset", offset).addParam("count", count).build()
				.get(new HttpCallback<ResultData<PeaceRecordScoreRankBean>>() {
			@Override
			public void onStart() {
				view.onFinish();
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage(ApiUrls.peacePointRankRoomHisList, strMsg);
			}

			@Override
			public void onSuccess(ResultData<PeaceRecordScoreRankBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onPeaceRecordScoreRank(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showRoomRange(int offset, int limit) {
		// No onStart override here or in the four clash requests below, so none of them call
		// view.onFinish when they start.
		Call call = model.clashRecordList().addParam("offset", offset).addParam("limit", limit).build().get(new HttpCallback<ResultData<ClashRecordListBean>>() {
			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage(ApiUrls.hszzMatchList, strMsg);
			}

			@Override
			public void onSuccess(ResultData<ClashRecordListBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onClashRecordList(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showRoomDetail(int matchId, final int offset, int limit) {
		// Detail rows for one match_id; offset is passed back with the data.
		Call call = model.clashRecordDetailList().addParam("match_id", matchId).addParam("offset", offset).addParam("limit", limit).build().get(new HttpCallback<ResultData<ClashRecordDetailListBean>>() {
			@Override
			public void onFail(int errorNo, String strMsg) {
				view.onRetry();
				view.onMessage(ApiUrls.hszzRoomList, strMsg);
			}

			@Override
			public void onSuccess(ResultData<ClashRecordDetailListBean> t, String strMsg, int errorNo) {
				view.onRetry();
				if (t.getCode() == 0 && t.getData() != null) {
					view.onClashRecordDetailList(t.getData(), offset);
				} else {
					onFail(t.getCode(), t.getMessage());
				}
			}
		});
		view.onResponse(call);
	}

	@Override
	public void showAvgRank(int gameId) {
		// The gameId argument is sent under the key match_id.
		Call call = model.clashScheduleStageList().addParam("match_id", gameId)
				.build().get(new HttpCallback<ResultData<ClashScheduleStageBean>>() {
					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage(ApiUrls.hszzStageList, strMsg);
					}

					@Override
					public void onSuccess(ResultData<ClashScheduleStageBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null) {
							view.onClashScheduleStage(t.getData());
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);

	}

	@Override
	public void showScoreFull(int matchId, int stageId, int offset, int limit) {
		// Schedule page for one stage of a match; stage_id selects the stage, and offset and limit
		// page within it.
		Call call = model.clashScheduleList().addParam("match_id", matchId)
				.addParam("stage_id", stageId)
				.addParam("offset", offset)
				.addParam("limit", limit)
				.build().get(new HttpCallback<ResultData<ClashScheduleListBean>>() {
					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage(ApiUrls.hszzScheduleList, strMsg);
					}

					@Override
					public void onSuccess(ResultData<ClashScheduleListBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null) {
							view.onClashScheduleList(t.getData(), offset);
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);
	}

	@Override
	public void showGrade(int gameId) {
		// As in showAvgRank, the gameId argument goes out as match_id; the whole schedule tree
		// comes back in one reply, with no paging.
		Call call = model.clashScheduleTree().addParam("match_id", gameId)
				.build().get(new HttpCallback<ResultData<ClashScheduleTreeListBean>>() {
					@Override
					public void onFail(int errorNo, String strMsg) {
						view.onRetry();
						view.onMessage(ApiUrls.hszzScheduleTree, strMsg);
					}

					@Override
					public void onSuccess(ResultData<ClashScheduleTreeListBean> t, String strMsg, int errorNo) {
						view.onRetry();
						if (t.getCode() == 0 && t.getData() != null) {
							view.onClashScheduleTree(t.getData());
						} else {
							onFail(t.getCode(), t.getMessage());
						}
					}
				});
		view.onResponse(call);

	}
}
