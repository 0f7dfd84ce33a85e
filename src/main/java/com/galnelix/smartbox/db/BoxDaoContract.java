/*
 * Contract for adding, finding, changing and removing box records, addressed by box number except
 * queryBoxById.
 */
package com.galnelix.smartbox.db;

import java.util.ArrayList;

/**
 * 柜子表的增删改查接口，由 BoxDao 实现。
 */
public interface BoxDaoContract {
	long insertBox(BoxEntity entity);

	int updateBoxByNum(String boxNum, BoxEntity entity);

	BoxEntity queryBoxById(String id);

	int deleteBoxByNum(String boxNum);

	int deleteAllBoxes();

	ArrayList<BoxEntity> queryAllBoxes();

	BoxEntity queryBoxByNum(String boxNum);
}
