<h1><c:out value="${root}/${path}"/></h1>
<c:if test="${!empty parentPath}"><a href="<c:url value="/${parentPath}"/>">..</a></c:if>
<table>
<c:forEach var="file" items="${files}">
<c:url var="query" value=""><c:param name="root" value="${root}"/><c:param name="path" value="${file.path}"/></c:url>
<tr><td><img src="${file.icon}"></td>
<td><a href="<c:url value="/browse/${file.isFile ? 'download' : ''}${query}"/>"><c:out value="${file.name}"/></a></td>
<td>${file.date}</td>
<td><a href="<c:url value="/history/${query}"/>">history</a></td></tr>
</c:forEach>
</table>
