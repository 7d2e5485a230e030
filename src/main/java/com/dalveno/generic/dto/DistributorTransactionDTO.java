package com.dalveno.generic.dto;

/** One transaction of a distributor. */
public class DistributorTransactionDTO {
}
