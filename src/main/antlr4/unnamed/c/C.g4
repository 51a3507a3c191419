// C as `gcc -c` takes it in ordinary code, after the preprocessor lines and comments are skipped.
grammar C;

parseAll : (declaration | functionDefinition | ';')* EOF ;

functionDefinition : declarationSpecifiers declarator compoundStatement ;

declaration
    : declarationSpecifiers initDeclarator (',' initDeclarator)* ';'
    | specifier+ ';'
    ;

// A name among the specifiers is a typedef name; keywords alone are tried first.
declarationSpecifiers : specifier+ | specifier* Identifier specifier* ;

specifier
    : 'typedef' | 'extern' | 'static' | 'auto' | 'register' | 'inline' | 'const' | 'volatile'
    | 'restrict' | 'void' | 'char' | 'short' | 'int' | 'long' | 'float' | 'double' | 'signed'
    | 'unsigned' | '_Bool'
    | ('struct' | 'union') Identifier? ('{' (declarationSpecifiers (fieldDeclarator (',' fieldDeclarator)*)? ';')* '}')?
    | 'enum' Identifier? ('{' enumerator (',' enumerator)* ','? '}')?
    ;

fieldDeclarator : declarator (':' expr)? | ':' expr ;

enumerator : Identifier ('=' expr)? ;

initDeclarator : declarator ('=' initializer)? ;

declarator : '*' specifier* declarator | (Identifier | '(' declarator ')') suffix* ;

abstractDeclarator : '*' specifier* abstractDeclarator? | ('(' abstractDeclarator ')' | suffix) suffix* ;

suffix
    : '[' specifier* expr? ']'
    | '(' (parameter (',' parameter)* (',' '...')?)? ')'
    ;

parameter : declarationSpecifiers (declarator | abstractDeclarator)? ;

typeName : declarationSpecifiers abstractDeclarator? ;

initializer : expr | initializerList ;

initializerList : '{' (designatedInitializer (',' designatedInitializer)* ','?)? '}' ;

designatedInitializer : (('[' expr ']' | '.' Identifier)+ '=')? initializer ;

compoundStatement : '{' (statement | declaration)* '}' ;

// Expression statements come before declarations, so that `f(x);` is a call.
statement
    : compoundStatement
    | Identifier ':' statement
    | 'case' expr ':' statement
    | 'default' ':' statement
    | expression? ';'
    | 'if' '(' expression ')' statement ('else' statement)?
    | ('switch' | 'while') '(' expression ')' statement
    | 'do' statement 'while' '(' expression ')' ';'
    | 'for' '(' (expression? ';' | declaration) expression? ';' expression? ')' statement
    | 'goto' Identifier ';'
    | ('continue' | 'break') ';'
    | 'return' expression? ';'
    ;

expression : expr (',' expr)* ;

expr
    : Identifier
    | Constant
    | FloatConstant
    | CharConstant
    | StringLiteral+
    | '(' expression ')'
    | '(' typeName ')' initializerList
    | expr '[' expression ']'
    | expr '(' (expr (',' expr)*)? ')'
    | expr ('.' | '->') Identifier
    | expr ('++' | '--')
    | ('++' | '--' | '&' | '*' | '+' | '-' | '~' | '!') expr
    | 'sizeof' ('(' typeName ')' | expr)
    | '(' typeName ')' expr
    | expr ('*' | '/' | '%') expr
    | expr ('+' | '-') expr
    | expr ('<<' | '>>') expr
    | expr ('<' | '>' | '<=' | '>=') expr
    | expr ('==' | '!=') expr
    | expr '&' expr
    | expr '^' expr
    | expr '|' expr
    | expr '&&' expr
    | expr '||' expr
    | <assoc = right> expr '?' expression ':' expr
    | <assoc = right> expr ('=' | '*=' | '/=' | '%=' | '+=' | '-=' | '<<=' | '>>=' | '&=' | '^=' | '|=') expr
    ;

Identifier : [a-zA-Z_] [a-zA-Z_0-9]* ;
FloatConstant : ([0-9]+ '.' [0-9]* | '.' [0-9]+) ([eE] [+-]? [0-9]+)? [fFlL]? | [0-9]+ [eE] [+-]? [0-9]+ [fFlL]? ;
Constant : ('0' [xX] [0-9a-fA-F]+ | [0-9]+) [uUlL]* ;
CharConstant : [LuU]? '\'' (~['\\\r\n] | '\\' .)+ '\'' ;
StringLiteral : ('u8' | [LuU])? '"' (~["\\\r\n] | '\\' .)* '"' ;
Directive : '#' (~[\\\r\n] | '\\' .)* -> skip ;
BlockComment : '/*' .*? '*/' -> skip ;
LineComment : '//' ~[\r\n]* -> skip ;
Whitespace : ([ \t\r\n\f] | '\\' '\r'? '\n')+ -> skip ;
// Any other character is a token that no rule takes, so it fails the parse.
Other : . ;
