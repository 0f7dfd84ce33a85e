/*
 * SAX handler that builds a province, city and district tree from region XML. Each start tag
 * creates a fresh model and fills it from its attributes by position. The matching end tag appends
 * that model to the parent held in the current* fields, and a closed province is added to the list
 * returned by getProvinces. Elements must be nested province, then city, then district, because a
 * child is attached to whichever parent was opened last.
 */
package com.galnelix.smartbox.service;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.galnelix.smartbox.model.CityModel;
import com.galnelix.smartbox.model.DistrictModel;
import com.galnelix.smartbox.model.ProvinceModel;

public class RegionXmlParser extends DefaultHandler {

    /**
     * Nothing clears this list, so reusing one handler for a second document appends to the first
     * result.
     */
    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();
	
    public List<ProvinceModel>  getProvinces(){
    	return provinces;
    }
    

    @Override
    public void startDocument() throws SAXException {
    	
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
     
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
    	
        if (qName.equals("province")) {
           currentProvince = new ProvinceModel();
           // Attributes are read by index, not by name, so the XML must keep a fixed attribute
           // order; index 1 is the name for provinces, cities and districts.
           currentProvince.setName(attributes.getValue(1));
           currentProvince.setCityList(new ArrayList<CityModel>());
        }
        else if (qName.equals("city")){
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(1));
            // For a city, index 0 is stored as the city id.
            currentCity.setCityId(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        }
        else if(qName.equals("district")){
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attributes.getValue(1));
            // For a district, index 0 is the zipcode and index 2 the parent id; a district with
            // fewer than three attributes gets whatever getValue returns for a missing index.
            currentDistrict.setZipcode(attributes.getValue(0));
            currentDistrict.setParentId(attributes.getValue(2));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        }
        else if (qName.equals("city")) {
           currentProvince.getCityList().add(currentCity);
        }
        else if (qName.equals("province")) {
           provinces.add(currentProvince);
        }
    }
}
