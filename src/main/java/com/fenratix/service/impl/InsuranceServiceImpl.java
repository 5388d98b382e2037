/*
 * Implements InsuranceService with a constructor that takes the plugin and stores nothing.
 */
package com.fenratix.service.impl;

import com.fenratix.FenraTix;
import com.fenratix.service.InsuranceService;

public class InsuranceServiceImpl implements InsuranceService {

    public InsuranceServiceImpl(FenraTix plugin) {
    }
}
