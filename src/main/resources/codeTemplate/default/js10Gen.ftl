<#assign page="Edit"><#include "pageJsGen.ftl">
