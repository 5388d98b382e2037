package com.fenratix.service;

/**
 * Insurance features; none is offered yet.
 */
public interface InsuranceService {
}
