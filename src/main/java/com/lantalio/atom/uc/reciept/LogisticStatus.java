package com.lantalio.atom.uc.reciept;

/**
 * Each value selects one logistic panel; showLogisticStatus hides the other three.
 */
enum LogisticStatus {
	QUERY_BUTTON,//查询物流信息
	LAODING,//正在查询
	LIST,//列表
	QueryFail//查询失败
}
