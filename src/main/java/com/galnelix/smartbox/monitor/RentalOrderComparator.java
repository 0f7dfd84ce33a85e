/*
 * Comparator that orders BoxEntity objects by ascending sortNum, the same key as
 * BoxNameComparator. DeviceListHandler uses it after appending rental entries with sortNum 2, so
 * those sort after boxes with 0 or 1.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.BoxEntity;

import java.util.Comparator;

class RentalOrderComparator implements Comparator{	
	
	@Override
	public int compare(Object object1, Object object2) {
		return compareByKey((BoxEntity) object1, (BoxEntity) object2);
	}
	
	RentalOrderComparator(DeviceListHandler dh)
	{
	   this.handler = dh;	
	}

	final DeviceListHandler handler;
	
	
	@SuppressWarnings("unchecked")
	public int compareByKey(BoxEntity atuH, BoxEntity beH) {

		Integer i1 = atuH.getSortNum(), i2 = beH.getSortNum();

		int result = i1.compareTo(i2);
		return result;

	}
	
}
