package com.dalveno.generic.dto;

/** A figure of the chart dashboard, pushed into its view model by the screen that shows it. */
public class DailyCountDTO {
}
