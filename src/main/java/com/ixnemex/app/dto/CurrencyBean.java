/*
 * Plain holder for a currency's codes and names in English and Arabic, with country, domain and an
 * integer image value, all public and assigned directly.
 */
package com.ixnemex.app.dto;

import java.io.Serializable;

public class CurrencyBean implements Serializable {


    public String currency;

    public String currency_ar;

    public String currency_name;

    public String currency_name_ar;

    public String country;

    public String country_ar;

    public String domain;

    public int image;

}
