<#assign page="Manage"><#include "pageJsGen.ftl">
