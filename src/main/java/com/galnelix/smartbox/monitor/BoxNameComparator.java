/*
 * Comparator that orders BoxEntity objects by ascending sortNum and never looks at the name.
 * DeviceListHandler uses it to sort HideService.records.
 */
package com.galnelix.smartbox.monitor;

import com.galnelix.smartbox.db.BoxEntity;

import java.util.Comparator;

class BoxNameComparator implements Comparator{		
	
	BoxNameComparator(DeviceListHandler dh)
	{
	   this.handler = dh;
	}
	
	final DeviceListHandler handler;
	
	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object object1, Object object2) 
	{		
	    return compareByKey((BoxEntity)object1, (BoxEntity)object2);  
	}
	
	@SuppressWarnings("unchecked")
	public int compareByKey(BoxEntity oneObj, BoxEntity otherObj)
	{
	    // For example, sortNum 0 against 1 gives a negative result, so the box with 0 comes first.
	    Integer i1 = oneObj.getSortNum(), i2 = otherObj.getSortNum();
		int result = i1.compareTo(i2);     
		return result;
		
	}

}
